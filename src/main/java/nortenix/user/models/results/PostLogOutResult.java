/*
 * Adds nothing to Result; it gives the logout response its own type.
 */
package nortenix.user.models.results;

import nortenix.user.models.Result;

public class PostLogOutResult extends Result {
}
