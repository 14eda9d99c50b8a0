/*
 * Shows a swipeable gallery of photos bundled as app assets and lets the user share the current
 * photo or set it as wallpaper. onCreate builds PhotoPagerAdapter, which makes one
 * PhotoViewerFragment per entry of the file, title and caption arrays and keeps weak references to
 * live fragments so the captions toggle can reach them. Sharing copies the asset into internal
 * storage and exposes it through FileProvider. Wallpaper first passes a storage-permission check,
 * then either writes the asset stream to WallpaperManager or copies the asset to the public
 * Pictures folder, registers it in MediaStore and opens an attach-data chooser. wallpaperPending
 * links a started wallpaper write to WallpaperChangedReceiver's success toast, and caption
 * visibility survives recreation under "CaptionState".
 */
package com.mivorio.dev918542.app1055337;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery223362_Content extends MivorioActivity implements
        ViewPager.OnPageChangeListener
{
	PhotoViewPager photoPager;
	PhotoPagerAdapter pagerAdapter;

	private int permissionRequestCode;

	int pendingIndex = -1;

	/**
	 * When true, onCreate opens the pager on the position passed in the "index_position" extra.
	 */
	private boolean useIntentIndex = true;
	/**
	 * Off on devices DeviceCapability reports as low-end; it removes the wallpaper menu items and
	 * turns setWallpaper and setAsWallpaper into no-ops.
	 */
	private boolean wallpaperEnabled = !DeviceCapability.isLowEnd();
	private boolean shareEnabled = true;
	private boolean captionsEnabled = true;

	private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperChangedReceiver();
	/**
	 * Set just before a stream goes to WallpaperManager and cleared on failure or by the receiver,
	 * so the success toast only follows a wallpaper change this screen started.
	 */
	private boolean wallpaperPending = false;
	/**
	 * One caption state for all pages: new fragments are created with it, and scrolling and page
	 * selection reapply it.
	 */
	private boolean captionsVisible = captionsEnabled;

	private ImageLoader imageLoader = null;

	private static AdGate adGate = new AdGate();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		initActivity();

		// Uses the same key and default as onSaveInstanceState and onRestoreInstanceState.
		if (savedInstanceState != null)
		{
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		}
		else
		{
			captionsVisible = captionsEnabled;
		}
		imageLoader = ImageLoader.getInstance(this);

		IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Unregistered in onDestroy; moving one without the other leaks the receiver or makes
		// unregisterReceiver throw.
		registerReceiver(wallpaperChangedReceiver, wallpaperFilter);

		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
		photoPager = (PhotoViewPager) findViewById(R.id.pager);

		// Converts 16dp into pixels for the screen density, e.g. 32 px at density 2.0.
		int pageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
		photoPager.setPageMargin(pageMargin);

		photoPager.setAdapter(pagerAdapter);
		photoPager.setOnPageChangeListener(this);

		if (useIntentIndex)
		{
			Bundle extras = getIntent().getExtras();
			int intentIndex = -1;
			if (extras != null)
			{
				intentIndex = extras.getInt("index_position", -1);
			}

			// A missing extra or -1 leaves the pager on page 0, and the jump is not animated.
			if (intentIndex != -1)
			{
				photoPager.setCurrentItem(intentIndex, false);
			}
		}

		AdLoader.loadBanner(this,
				(LinearLayout) findViewById(R.id.contentAdLayout),
				AdConfig.Placement.CONTENT);
	}

	@Override
	public final String[] getActivityClassNames()
	{
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final int getThemeResource()
	{
		int style = super.getThemeResource();
		// Swaps the unpinned theme variants for their pinned counterparts; any other style passes
		// through unchanged.
		if (style == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
		{
			style = R.style.DetailOverrides_PinnedWithBackgroundImage;
		}
		else if (style == R.style.DetailOverrides_UnpinnedNoImage)
		{
			style = R.style.DetailOverrides_PinnedNoImage;
		}
		return style;
	}

	@Override
	protected final String getTitleText()
	{
		return getString(R.string.Gallery223362_activity_title);
	}

	@Override
	protected final boolean shouldShowInterstitial()
	{
		return adGate.shouldShow(this, "none");
	}

	@Override
	protected final String getDefaultPageId()
	{
		return "Photo";
	}

	@Override
	protected final void setContentLayout()
	{
		setContentView(R.layout.photo_main);
	}

	@Override
	protected final boolean isAdDisabled()
	{
		return true;
	}

	@Override
	public final void setupAds()
	{
		super.setupAds();
		LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
		AdLoader.loadBanner(this, adLayout, AdConfig.Placement.CONTENT);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);

		// Group ids select the action in onContextItemSelected: group 1 is wallpaper, group 3 is
		// share.
		menu.setHeaderTitle(R.string.photo_context_menu_title);

		if (wallpaperEnabled)
		{
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}

		if (shareEnabled)
		{
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		int currentItem = photoPager.getCurrentItem();

		if (currentItem == -1)
		{
			return super.onContextItemSelected(item);
		}

		switch (item.getGroupId())
		{
			// When wallpaperEnabled is false, this case falls through to case 2 and still consumes
			// the item by returning true.
			case 1:
				// Set as wallpaper
				if (wallpaperEnabled)
				{
					checkPermissionAndSetWallpaper();
					return true;
				}

			case 2:
				return true;

			case 3:
				//share
				if (shareEnabled)
				{
					Intent shareIntent = createShareChooser(currentItem);
					if (shareIntent != null)
					{
						startActivity(shareIntent);
					}
				}
				return true;

			default:
				return super.onContextItemSelected(item);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		switch (id)
		{
			case R.id.set_as_wallpaper:
				checkPermissionAndSetWallpaper();
				break;

			case R.id.share:
				Intent shareIntent = createShareChooser(photoPager.getCurrentItem());
				if (shareIntent != null)
				{
					startActivity(shareIntent);
				}
				break;

			case R.id.captions:
				// The selected page animates its change while other live pages switch at once;
				// pages not yet created read captionsVisible in getItem.
				captionsVisible = !captionsVisible;
				int selected = photoPager.getCurrentItem();
				setCaptionVisible(selected, captionsVisible, true);

				for (int i = 0; i < pagerAdapter.getCount(); i++)
				{
					Fragment fragment = null;
					// Pages already destroyed have a cleared or missing reference and are skipped
					// by the null check below.
					WeakReference<Fragment> fragRef = pagerAdapter.fragmentRefs.get(i);
					if (fragRef != null)
					{
						fragment = fragRef.get();
					}
					PhotoViewerFragment photoFragment = (PhotoViewerFragment) fragment;
					if (i != selected)
					{
						if (photoFragment != null)
						{
							photoFragment.setCaptionVisible(captionsVisible, false);
						}
					}
				}
				break;

			default:
				return super.onOptionsItemSelected(item);
		}

		return true;
	}

	private void checkPermissionAndSetWallpaper()
	{
		// Request code 2 sends the user's answer to case 2 of onRequestPermissionsResult.
		permissionRequestCode = 2;
		int permissionCheck = ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);

		if (permissionCheck != PackageManager.PERMISSION_GRANTED)
		{
			// On the rationale path, OK requests the permission; Cancel shares the same listener
			// but does nothing, because only BUTTON_POSITIVE is handled.
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE))
			{

				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
				{
					@Override
					public final void onClick(DialogInterface dialog, int which)
					{
						// Handle OK button press by requesting permission
						switch (which)
						{
							case DialogInterface.BUTTON_POSITIVE:
								String[] permissions = new String[]{
										Manifest.permission.WRITE_EXTERNAL_STORAGE
								};
								ActivityCompat.requestPermissions(Gallery223362_Content.this,
										permissions, permissionRequestCode);
								break;
						}
					}
				};
				showConfirmDialog(getString(R.string.file_save_permission_request), listener);
			}
			else
			{
				// No explanation needed, we can request the permission.
				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
						permissionRequestCode);
			}
		}
		else
		{
			// With the permission already granted, the page shown now is used at once.
			setWallpaper(photoPager.getCurrentItem());
		}
	}

	private void showConfirmDialog(String message,
			DialogInterface.OnClickListener clickHandler)
	{
		// One listener serves both buttons, and it tells them apart by the which argument.
		new AlertDialog.Builder(this)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, clickHandler)
				.setNegativeButton(android.R.string.cancel, clickHandler)
				.create().show();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults)
	{
		switch (requestCode)
		{
			case 2:
			{
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
				{
					setWallpaper(photoPager.getCurrentItem());
				}
				return;
			}
			default:
				super.onRequestPermissionsResult(requestCode, permissions,
						grantResults);
		}
	}

	/**
	 * Copies the current asset to public storage, looks up its MediaStore content URI and offers
	 * an ACTION_ATTACH_DATA chooser. If no activity takes the chooser, WallpaperHelper's own
	 * chooser is tried, and after that the asset is streamed straight to WallpaperManager.
	 */
	private void setAsWallpaper(int currentItem)
	{
		if (wallpaperEnabled)
		{
			String filePath = getPhotoPath(currentItem);
			if (filePath != "")
			{
				Uri fileUri = saveWallpaperFile(currentItem, wallpaperEnabled);

				File file = new File(fileUri.getPath());
				// Null when the copied file is neither in MediaStore nor on disk, and then nothing
				// further happens.
				Uri imageContentUri = findOrInsertMediaUri(this, file);

				if (imageContentUri != null)
				{
					Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType(imageContentUri, "image/*");
					intent.putExtra("mimeType", "image/*");
					// Lets the app chosen from the chooser read and write the content URI.
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
							| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					Intent chooser = Intent.createChooser(intent,
							getString(R.string.set_as_chooser_title));
					chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					try
					{
						startActivity(chooser);
					}
					catch (ActivityNotFoundException e)
					{
						if (WallpaperHelper.hasChooser(this))
						{
							WallpaperHelper.showChooser(this);
							return;
						}
						try
						{
							if (filePath != "")
							{
								try
								{
									// Set before setStream so the ACTION_WALLPAPER_CHANGED
									// broadcast that follows shows the success toast.
									wallpaperPending = true;
									InputStream stream = getResources().getAssets().open(filePath);
									try
									{
										WallpaperManager.getInstance(this).setStream(stream);
									}
									finally
									{
										stream.close();
									}
								}
								catch (IOException ioe)
								{
									wallpaperPending = false;
									Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
								}
							}
						}
						catch (NullPointerException npe)
						{
							// Ignored
						}
					}
				}
			}
		}
	}

	/**
	 * Looks up the MediaStore row whose DATA column equals the absolute path; a match returns
	 * EXTERNAL_CONTENT_URI with the id appended, e.g. id 42 gives .../images/media/42. With no
	 * match an existing file gets a new row holding only its path, and a missing file yields null.
	 */
	private static Uri findOrInsertMediaUri(Context context, File file)
	{
		String filePath = file.getAbsolutePath();
		ContentResolver contentResolver = context.getContentResolver();

		String[] projection = {MediaStore.Images.Media._ID};

		String selection = MediaStore.Images.Media.DATA + "=? ";
		String[] selectionArgs = new String[]{filePath};

		Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				projection, selection, selectionArgs, null);
		if (cursor != null && cursor.moveToFirst())
		{
			int idIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
			int id = cursor.getInt(idIndex);
			// The cursor is closed on both the match and no-match paths before the method returns.
			cursor.close();

			Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			return Uri.withAppendedPath(baseUri, String.valueOf(id));
		}
		if (cursor != null)
		{
			cursor.close();
		}
		if (file.exists())
		{
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, filePath);

			Uri dataUri = context.getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

			return dataUri;
		}
		else
		{
			return null;
		}
	}


	/**
	 * Entry point once the permission is held. The direct WallpaperManager write is used only
	 * below Gingerbread when WallpaperHelper reports that no chooser can be used; every other
	 * device goes through setAsWallpaper.
	 */
	private void setWallpaper(int currentItem)
	{
		if (wallpaperEnabled)
		{
			// Set the wallpaper directly on old devices that can't use the chooser
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD
					&& !WallpaperHelper.canUseChooser())
			{
				String filePath = getPhotoPath(currentItem);
				if (filePath != "")
				{
					try
					{
						AssetManager am = getResources().getAssets();
						InputStream stream = am.open(filePath);
						// If setStream throws, the catch clears this flag again and shows the
						// failure toast; the stream is closed in finally either way.
						wallpaperPending = true;

						WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
						try
						{
							wallpaperManager.setStream(stream);
						}
						finally
						{
							stream.close();
						}
					}
					catch (IOException e)
					{
						wallpaperPending = false;

						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
			else
			{
				setAsWallpaper(currentItem);
			}
		}
	}

	/**
	 * Returns the "" literal when the index is out of range or the array entry is empty; otherwise
	 * returns the asset-relative path.
	 */
	private String getPhotoPath(int currentItem)
	{
		String path = "";

		Resources res = getResources();
		String[] photos = res.getStringArray(R.array.Gallery223362_photo_files);
		if (currentItem >= 0 && currentItem < photos.length)
		{
			if (!"".equals(photos[currentItem]))
			{
				// Uses the same prefix as PhotoPagerAdapter.getItem, so the shared or saved file
				// is the image on screen; e.g. entry "a.jpg" gives
				// "Gallery223362/gallery_0/a.jpg".
				path = "Gallery223362/gallery_0/" + photos[currentItem];
			}
		}
		return path;
	}

	/**
	 * Returns null when sharing is off or createShareIntent failed, and both callers then skip
	 * startActivity.
	 */
	private Intent createShareChooser(int currentItem)
	{
		if (shareEnabled)
		{
			Intent intent = createShareIntent(currentItem);
			if (intent != null)
			{
				return Intent.createChooser(intent,
						getString(R.string.share_using));
			}
			else
			{
				return null;
			}
		}
		else
		{
			return null;
		}
	}

	/**
	 * Builds an ACTION_SEND intent for the current photo. The asset is copied to a file in
	 * getFilesDir named by the current time in milliseconds plus the asset's extension, and a
	 * content URI for that file is taken from FileProvider.
	 */
	private Intent createShareIntent(int currentItem)
	{
		if (shareEnabled)
		{
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/*");

			String filePath = getPhotoPath(currentItem);
			if (filePath != "")
			{
				// Copy the asset to a temporary file and share that.

				String extension = filePath.substring(filePath.lastIndexOf("."));
				String fileName = System.currentTimeMillis() + extension;

				File tempFile = new File(getFilesDir(), fileName);
				try
				{
					InputStream is = getAssets().open(filePath);
					byte[] buffer = new byte[1024];
					FileOutputStream fos = new FileOutputStream(tempFile);
					int count;
					// Copies in 1 KB chunks until read reports no more bytes.
					while ((count = is.read(buffer, 0, buffer.length)) > 0)
					{
						fos.write(buffer, 0, count);
					}
					fos.close();
					is.close();

					// The authority is the package name plus ".provider"; getUriForFile fails
					// unless a FileProvider with that authority covers the files directory, and
					// the catch below then returns null.
					Uri fileUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", tempFile);
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					intent.putExtra(Intent.EXTRA_STREAM, fileUri);
					return intent;
				}
				catch (Exception e)
				{
					// Do nothing
				}
			}
		}
		// Reached when sharing is off or the copy or URI lookup threw.
		return null;
	}

	/**
	 * instantiateItem returns the adapter's existing fragment for the position or creates one, so
	 * the page is reached even when its weak reference is gone. Ids outside 0..count-1 are
	 * ignored, such as position + 1 on the last page.
	 */
	private void setCaptionVisible(int id, boolean visible, boolean animate)
	{
		if (id >= 0 && id < pagerAdapter.getCount())
		{
			PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(photoPager, id);
			if (fragment != null)
			{
				fragment.setCaptionVisible(visible, animate);
			}
		}
	}

	@Override
	public final void onPageScrollStateChanged(int state)
	{
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		// While dragging, the visible pages are position and position + 1; both get the current
		// state without animation.
		setCaptionVisible(position, captionsVisible, false);
		setCaptionVisible(position + 1, captionsVisible, false);
	}

	@Override
	public final void onPageSelected(int position)
	{
		photoPager.dragGuide = null;

		setCaptionVisible(position, captionsVisible, false);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.photo_viewer_options_menu, menu);

		if (menu != null)
		{
			if (!captionsEnabled)
			{
				menu.removeItem(R.id.captions);
			}

			if (!wallpaperEnabled)
			{
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}

		// Share is added in code rather than from the menu resource and is always shown in the
		// action bar.
		if (shareEnabled)
		{
			MenuItem shareItem = menu.add(0, R.id.share, 0,
					R.string.options_menu_share);
			if (shareItem != null)
			{
				shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				shareItem.setIcon(R.drawable.ic_share_black_24dp);
			}
		}

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * ACTION_WALLPAPER_CHANGED arrives for any wallpaper change, so the pending flag limits the
	 * toast to changes this screen started.
	 */
	final class WallpaperChangedReceiver extends BroadcastReceiver
	{

		@Override
		public final void onReceive(Context context, Intent intent)
		{
			if (wallpaperPending)
			{
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}

	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		unregisterReceiver(wallpaperChangedReceiver);
	}

	/**
	 * The page count is the length of the file array, and getItem indexes the title and caption
	 * arrays by the same position, so they must be at least as long. The state adapter destroys
	 * off-screen fragments, and fragmentRefs maps each position to a weak reference to its live
	 * fragment.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
	{
		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

		public PhotoPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public final int getCount()
		{
			Resources res = getResources();
			String[] photos = res.getStringArray(R.array.Gallery223362_photo_files);
			return photos.length;
		}

		@Override
		public final Fragment getItem(int position)
		{
			Fragment fragment = null;

			Resources res = getResources();
			if (res != null)
			{
				String[] photos = res.getStringArray(R.array.Gallery223362_photo_files);
				String[] titles = res.getStringArray(R.array.Gallery223362_photo_titles);
				String[] captions = res.getStringArray(R.array.Gallery223362_photo_captions);

				if (photos != null && titles != null && captions != null)
				{
					fragment = PhotoViewerFragment.newInstance(
							"Gallery223362/gallery_0/" + photos[position], titles[position], captions[position],
							captionsVisible, imageLoader);
				}
			}

			return fragment;
		}

		@Override
		public final void destroyItem(ViewGroup container, int position, Object object)
		{
			super.destroyItem(container, position, object);

			// Clears the reference of a destroyed page so the captions loop skips it; the map
			// entry itself stays.
			WeakReference<Fragment> fragRef = fragmentRefs.get(position);
			if (fragRef != null)
			{
				fragRef.clear();
			}
		}

		@Override
		public final Object instantiateItem(ViewGroup container, int position)
		{
			// The superclass returns the fragment it already holds or calls getItem; any older
			// reference for the position is replaced.
			Object obj = super.instantiateItem(container, position);
			if (obj != null)
			{
				PhotoViewerFragment fragment = (PhotoViewerFragment) obj;

				WeakReference<Fragment> fragRef = fragmentRefs.get(position);
				if (fragRef != null)
				{
					fragRef.clear();
				}
				fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
			}

			return obj;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState)
	{
		super.onSaveInstanceState(savedInstanceState);

		if (savedInstanceState != null)
		{
			savedInstanceState.putBoolean("CaptionState", captionsVisible);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		// Restored before the superclass call, with the same key and default as onCreate.
		if (savedInstanceState != null)
		{
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		}

		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	private Uri saveWallpaperFile(int currentItem, boolean isWallpaper)
	{
		Uri wallpaperUri = null;

		String storagePath = getPhotoPath(currentItem);
		if (storagePath != "")
		{
			File wallpaperFile = null;

			String fileNamePrefix = "";
			String fileNameSuffix = "";
			String directoryPath = "";

			Uri fileUri = Uri.parse(storagePath);
			if (fileUri != null)
			{
				String assetFileName = fileUri.getLastPathSegment();

				if (isWallpaper)
				{
					fileNamePrefix = "wallpaper";
					if (assetFileName != null && !"".equals(assetFileName))
					{
						fileNameSuffix = assetFileName.substring(assetFileName.lastIndexOf("."));
					}
					else
					{
						fileNameSuffix = ".jpg";
					}
				}
				else
				{
					if (assetFileName != null && !"".equals(assetFileName))
					{
						fileNamePrefix = assetFileName;
						fileNameSuffix = assetFileName.substring(assetFileName.lastIndexOf("."));
					}
					else
					{
						fileNamePrefix = "image";
						fileNameSuffix = ".jpg";
					}
				}

				File directory;
				// Froyo and later have a call for the public Pictures directory; older versions
				// build the same path by hand.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
				{
					directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
							File.separator + "Spartan Wallpaper");
				}
				else
				{
					directory = new File(
							Environment.getExternalStorageDirectory() + File.separator + "Pictures"
									+ File.separator + "Spartan Wallpaper");
				}

				if (!directory.exists())
				{
					directory.mkdirs();
				}
				directoryPath = directory.getAbsolutePath();

				if (directoryPath != null)
				{
					String fileName = uniqueFileName(directoryPath, fileNamePrefix,
							fileNameSuffix);
					wallpaperUri = Uri.parse(fileName);
					if (wallpaperUri != null)
					{
						wallpaperFile = new File(wallpaperUri.getPath());
					}
				}
			}

			if (wallpaperFile != null)
			{
				try
				{
					// openFd fails on assets that are stored compressed; the IOException is logged,
					// a partly written file removed, and the URI is still returned.
					AssetFileDescriptor assetFd = getResources().getAssets()
							.openFd(storagePath);
					copyAssetToFile(assetFd, wallpaperFile);
					// Asks the media scanner to index the new file so it appears in MediaStore.
					this.sendBroadcast(new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, wallpaperUri));
				}
				catch (IOException e)
				{
					e.printStackTrace();
					wallpaperFile.delete();
				}
			}
		}

		return wallpaperUri;
	}

	// Appends a counter to the name until no file with that name exists
	private static String uniqueFileName(String outPath, String fileNamePrefix, String extension)
	{
		int i = 0;
		String filename = fileNamePrefix + extension;
		File file = new File(outPath, filename);
		while (file.exists())
		{
			i++;
			filename = fileNamePrefix;
			filename += i + extension;
			file = new File(outPath, filename);
		}
		return "file://" + outPath + File.separator + filename;
	}

	/**
	 * Copies through 8 KB buffered streams and closes both streams in finally. Each IOException is
	 * printed and rethrown, so saveWallpaperFile can delete a partly written file.
	 */
	private static void copyAssetToFile(AssetFileDescriptor source, File destination)
			throws IOException
	{
		InputStream inStream = null;
		OutputStream outStream = null;
		try
		{
			final int BUFFER_SIZE = 8192;
			byte[] buffer = new byte[BUFFER_SIZE];
			inStream = new BufferedInputStream(source.createInputStream());
			outStream = new BufferedOutputStream(new FileOutputStream(destination));
			int read;
			while ((read = inStream.read(buffer)) != -1)
			{
				outStream.write(buffer, 0, read);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			throw e;
		}
		finally
		{
			try
			{
				if (inStream != null)
				{
					inStream.close();
				}
				if (outStream != null)
				{
					outStream.close();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
				throw e;
			}
		}
	}
}
