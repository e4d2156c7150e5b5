/*
 * Keeps app-wide results in public static fields. Each field starts as a newly constructed object
 * rather than null, so callers can read one before any data arrives. Any code may replace these
 * fields; PostHeaderViewHolder, for example, stores a fetched SocialLinks here.
 */
package utils;

import nortenix.user.models.BannerListResponse;
import nortenix.user.models.BundlePoints;
import nortenix.user.models.DealersResult;
import nortenix.user.models.SocialLinks;
import nortenix.user.models.results.FAQsResult;

public class InitResults {

    /**
     * Being non-null from the start, this passes PostHeaderViewHolder's null check, so the
     * Facebook link alone decides whether the links are fetched.
     */
    public static SocialLinks socialLinks = new SocialLinks();

    public static DealersResult dealersResult = new DealersResult();

    public static DealersResult dealersResultIncludeNortenixOnly = new DealersResult();

    public static FAQsResult faqsResult = new FAQsResult();

    public static BannerListResponse bannerListResponse = new BannerListResponse();

    public static BundlePoints bundlePoints = new BundlePoints();
}
