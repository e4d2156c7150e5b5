/*
 * Extends the androidx FileProvider without adding or overriding any members.
 */
package com.jalvetra.uceh;

import androidx.core.content.FileProvider;

public class UCEFileProvider extends FileProvider {
}
