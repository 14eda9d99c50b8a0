package com.mivorio.dev918542.app1055337;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Gives a content uri for one of the app's files, served by the support library's FileProvider
 * that the manifest declares.
 */
public final class FileProviderWrapper {
	public static Uri getUriForFile(Context context, String authority, File file) {
		return FileProvider.getUriForFile(context, authority, file);
	}
}
