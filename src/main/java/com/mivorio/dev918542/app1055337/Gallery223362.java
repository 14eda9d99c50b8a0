package com.mivorio.dev918542.app1055337;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery223362 extends MivorioActivity implements OnItemClickListener {
	private static boolean wallpaperEnabled = !DeviceCapability.isLowEnd();
	private static boolean shareEnabled = true;
	
	private static AdGate adGate = new AdGate();
	
	int sessionId = -1;
	
    private int selectedIndex = -1;
    
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver;
    
    private int thumbnailSize = 0;
    private int columnCount = 0;
    private int layoutType = 1;


	/**
     * Create new broadcast receiver
     */
    {
    	wallpaperReceiver = new WallpaperReceiver();
    }
    
    
    /**
     * Broadcast receiver.
     * receives system broadcasts, mainly WALLPAPER_CHANGED broadcast.
     */
    final class WallpaperReceiver extends BroadcastReceiver
    {
		@Override
        public final void onReceive(Context context, Intent intent)
        {
        	// Only show success message if we know we have a pending operation
        	// Without this it will show broadcast on every wallpaper change
        	if (wallpaperPending)
        	{
        		Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
        		wallpaperPending = false;
        	}
        }
    }

    
    /**
     * Exports a photo to the public pictures folder
     * @param position
     * Index (0-based) of the photo to export
     * @param wallpaper
     * Indicates whether the code is exporting the photo as wallpaper
     * @return
     * If successful, returns a string containing the uri of the exported photo
     * otherwise returns null
     */
    private Uri exportPhoto(int position, boolean wallpaper)
    {
    	String assetFile = getPhotoPath(position);
    	
    	File file = null;
    	Uri uri = null;

    	// Only export photo if valid position
    	if (assetFile != "")
    	{
    		Uri assetUri = Uri.parse(assetFile);
        	
        	if (assetUri != null)
        	{
        		String filename = assetUri.getLastPathSegment();
        		// This runs before the null and empty checks below, so a missing or extension-less
        		// last segment throws here rather than reaching the fallback names. With
        		// "a/b/photo.png", ext becomes ".png".
        		String ext = filename.substring(filename.lastIndexOf("."));

            	if (wallpaper)
            	{
            		if (filename == null || "".equals(filename))
            		{
	        			filename = "wallpaper";
	        			ext = ".jpg";
            		}
	        		else
	        		{
	        			ext = filename.substring(filename.lastIndexOf("."));	        			
	        			filename = "wallpaper";
	        		}
            	}
        		else if (filename == null || "".equals(filename))
    			{
        			filename = "image";
        			ext = ".jpg";
    			}

        		File dir;
        		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
        		{
        			// Exports go to a "Spartan Wallpaper" subfolder of the public Pictures
        			// directory. Writing here needs WRITE_EXTERNAL_STORAGE, which is requested
        			// before the wallpaper path is taken.
        			dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Spartan Wallpaper");
        		}
        		else
        		{
        			dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Spartan Wallpaper");
        		}
        		
        		if (!dir.exists())
        			dir.mkdirs();
        		
        		String uriString = dir.getAbsolutePath();
        		
        		if (uriString != null)
	    			uriString = uniqueFileUri(uriString, filename, ext);
        		
	    		if (uriString != null)
        		{
        			uri = Uri.parse(uriString);
        			if (uri != null)
        				file = new File(uri.getPath());
        		}
	        	
	        	if (file != null)
	        	{
	        		try
	        		{
                        // An IOException during the copy is logged and the partly written file
                        // removed. The uri is still returned, for a file that is then missing.
                        copyAssetToFile(getResources().getAssets().openFd(assetFile), file);
                        // Tell the system to scan the new file as soon as possible
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
	        		} catch (IOException e)
	        		{
	        			e.printStackTrace();
	        			file.delete();
	        		}
	        	}	
        	}
    	}
    	
    	return uri;
    }
    
    
    private static Uri findOrInsertMediaUri(Context ctx, File file)
    {
    	Uri photoURI = null;
    	String path = file.getAbsolutePath();
    	
		// Prepare cursor to select the image uri
		String[] projection = {MediaStore.Images.Media._ID};
		
		// Prepare selection string to select the file
		String selection = MediaStore.Images.Media.DATA + "=? ";
		String[] selArgs = new String[]{ path };
		
		Cursor cursor = ctx.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				projection,
				selection,
				selArgs,
				null);

		int columnIndex;

		// Only the first matching row is used if the same path has more than one.
		if(cursor != null && cursor.moveToFirst()) {
		    columnIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
		    int photoId = cursor.getInt(columnIndex);

		    photoURI = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
		    		String.valueOf(photoId));
		} else if (file.exists()) {
		    ContentValues values = new ContentValues();
		    values.put(MediaStore.Images.Media.DATA, path);

		    photoURI = ctx.getContentResolver().insert(
		    		MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}

		if (cursor != null)
			cursor.close();
    	
    	return photoURI;
    }
	
	
    /**
     * Finds an appropriate filename based on the folder and base filename.
     * The format is something like /folder/filename(num).txt
     * @param dir
     * Directory to include in path
     * @param file
     * Base filename to use (i.e. just filename without extension or path)
     * @param ext
     * Extension to use for the file e.g. .txt
     * @return
     * Returns a fully qualified, unique filename to use for the given folder, file and extension.
     */
	private static String uniqueFileUri(String dir, String file, String ext)
	{
	   int index = 0;
	   // The first try has no number. Later tries go "wallpaper1.jpg", "wallpaper2.jpg" and so on,
	   // so existing exports are never overwritten. The exists() check and the later write are
	   // separate steps, so two exports at once could pick the same name.
	   File newFile = new File(dir, file + ext);

	   // Loop until we find a filename that doesn't exist.
	   while (newFile.exists())
	   {
	      index++;
	      newFile = new File(dir, file + index + ext);
	   }
	   
	   return "file://" + dir + File.separator + newFile.getName();
	}
	
	
	/**
	 * Copies an asset from the application's asset folder to the given file
	 * @param afd
	 * Asset to copy
	 * @param newFile
	 * File to copy asset to
	 * @throws IOException
	 * <code>IOException</code> if there was an error during processing.
	 */
    private static void copyAssetToFile(AssetFileDescriptor afd, File newFile) throws IOException
    {
    		// Both streams are closed in finally whether or not the copy succeeds. If closing the
    		// input throws, the output is left unclosed and the close exception replaces any
    		// earlier one.
    		InputStream fis = null;
    		OutputStream fos = null;
    		
    		try
    		{
    	        // An 8 KB chunk size. Any size works because each write uses only the count
    	        // actually read.
    	        byte[] buffer = new byte[8192];
    	        
    	        // Get input stream from asset
    	        fis = new BufferedInputStream(afd.createInputStream());
    		        
    	        // Create output stream to write file to
    	        fos = new BufferedOutputStream(new FileOutputStream(newFile));
    	        
    	        // Copy everything from input stream to output stream
    	        int count = 0;
    	        while ((count = fis.read(buffer)) != -1)
    	            fos.write(buffer, 0, count);
    		}
    		catch (IOException exc)
    		{
    			exc.printStackTrace();
    			throw exc;
    		}
    		finally
    		{
    			try
    			{
	    			if (fis != null)
	    				fis.close();
	    			if (fos != null)
	    				fos.close();
    			}
    			catch (IOException exc)
    			{
    				exc.printStackTrace();
    				throw exc;
    			}
    		}
    }

    
    /**
     * Gets the asset path for the photo file at the given index position
     * @param position
     * Index position (0-based index) of the photo to get the file path for
     * @return
     * file path of the photo to get
     */
	private String getPhotoPath(int position)
	{
        // position must be within the array bounds, or indexing throws. The list positions come
        // from a different array (the index files), so the two arrays must stay the same length
        // and order.
        String path = "";
        
        String[] assets = getResources().getStringArray(R.array.Gallery223362_photo_files);

        // An empty entry gives the "" literal, which callers compare the result against by
        // reference.
        if (!"".equals(assets[position]))
        	path = "Gallery223362/gallery_0/" + assets[position];
        
        return path;
	}
	
	
	private void applyWallpaper(int position)
	{
		if (wallpaperEnabled)
		{
			// Gingerbread or later, or when the helper reports availability, goes through the "set
			// as" chooser. Otherwise the asset is streamed straight to WallpaperManager.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.canUseChooser())
			{
				setAsImage(position);
			}
			else
			{				
		        String path = getPhotoPath(position);
		        
		        if (path != "")
		        {
					try
					{
		        		// Set before setStream so the WALLPAPER_CHANGED broadcast that follows
		        		// shows the success toast. It is reset on failure so that a later
		        		// unrelated wallpaper change shows nothing.
		        		wallpaperPending = true;
						InputStream is = getResources().getAssets().open(path);
						
						WallpaperManager manager = WallpaperManager.getInstance(this);
						try
						{
							manager.setStream(is);
						}
						finally
						{
							is.close();
						}
					}
					catch (IOException e)
					{
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
		        }
			}
		}
	}

	
	private void setAsImage(int position)
	{
		if (wallpaperEnabled)
		{
	        String path = getPhotoPath(position);
	        
	        if (path != "")
	        {
	            // Passes wallpaperEnabled as the wallpaper flag. It is always true here because of
	            // the check above, so the exported file is always named "wallpaper" plus a number.
	            Uri newImageUri = exportPhoto(position, wallpaperEnabled);

	        	// newImageUri is null whenever exportPhoto finds no usable path, and getPath()
	        	// then throws. The copy inside exportPhoto must finish before this lookup, because
	        	// findOrInsertMediaUri only inserts a row for a file that already exists.
	        	Uri imageUri = findOrInsertMediaUri(this, new File(newImageUri.getPath()));

	        	if (imageUri != null)
	        	{
	        		Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);

	        		intent.setDataAndType(imageUri, "image/*");
	        		intent.putExtra("mimeType", "image/*");
	        		// The read and write grants let the chosen app open the MediaStore uri.
	        		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
	        		
	        		Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
	        		chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        		
	        		try
	        		{
	        			startActivity(chooserIntent);
	        			return;
	        		}
	        		catch (ActivityNotFoundException exc)
	        		{
	        			// Runs when no app handles ACTION_ATTACH_DATA. It prefers the helper's
	        			// chooser and otherwise sets the wallpaper directly from the asset.
	        			if (WallpaperHelper.hasChooser(this))
	        				WallpaperHelper.showChooser(this);
	        			else
	        			{
			        		try
			        		{
			        			if (path != "")
			        			{
			        				wallpaperPending = true;
			        				InputStream is = getResources().getAssets().open(path);
								
			        				WallpaperManager manager = WallpaperManager.getInstance(this);
			        				try
			        				{
			        					manager.setStream(is);
			        				}
			        				finally
			        				{
			        					is.close();
			        				}
			        			}
							}
							catch (IOException e)
							{
								wallpaperPending = false;
								Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
							}
		        			catch (NullPointerException exc2)
		        			{
		        				// Caught a NullPointerException for some reason...
		        			}
	        			}
					}
	        	}
	        }
		}
	}

	
	/**
	 * Adapter that shows a thumbnail for each photo in the list.
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter
	{
		/**
		 * Viewholder class to hold the state for each item in the list.
		 */
		public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener
		{
			ImageView thumbnail = null;
			
	        private OnItemClickListener clickListener;

			public ThumbnailHolder(View itemView, int thumbnailSize, OnItemClickListener listener)
			{
				super(itemView);
				
				clickListener = listener;
				
				itemView.setOnClickListener(this);
				
				if (wallpaperEnabled || shareEnabled)
					itemView.setOnCreateContextMenuListener(this);
				
				thumbnail = (ImageView)itemView.findViewById(R.id.thumbnail);
				
                // Make the thumbnail a square of the given size
                if (thumbnail != null)
                {
                	thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
			{
				// The adapter position is passed as the menu item id. onContextItemSelected reads
				// it back with getItemId, and -1 (no position) is passed to the superclass.
				int position = getAdapterPosition();

				menu.setHeaderTitle(R.string.photo_context_menu_title);
	        		
				// Group ids act as action codes: 1 is wallpaper and 3 is share. They must match
				// the cases in onContextItemSelected.
				if (wallpaperEnabled)
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				if (shareEnabled)
					menu.add(3, position, 0, R.string.photo_context_menu_share);
			}

			@Override
			public final void onClick(View view)
			{
				if (clickListener != null)
				{
					int position = getAdapterPosition();
					clickListener.onItemClick(position);
				}
			}
		}

		/**
		 * Thumbnails read the index_files array, while wallpaper and share read photo_files
		 * through getPhotoPath. Item positions are shared between the two.
		 */
		int thumbnailFilesArrayId = R.array.Gallery223362_photo_index_files;
				
		/** Stores the list of images to page through and other context data */
		Resources resources;
		String[] thumbnailFiles;
		
	    /** Image loader used to load images used in the adapter */
	    private ImageLoader imageLoader = null;
	    
        private final LayoutInflater inflater;


        // Size to resize thumbnail to (square dimensions)
        private int thumbnailSize;

        private OnItemClickListener itemClickListener;
        
        
        /**
         * Adapter constructor initializes data required for rest of view adapter actions.
         * @param ctx
         * Context for the adapter to work in. Used to create views and load resources.
         * @param size
         * Width and height of thumbnails
         * @param listener
         * Object to notify when items are clicked
         */
        public PhotoAdapter(Context ctx, int size, OnItemClickListener listener)
        {        	
        	inflater = LayoutInflater.from(ctx);
        	
    		// Initialize the image loader used for this adapter
    		imageLoader = ImageLoader.getInstance(ctx);
        	
    		resources = ctx.getResources();
    		thumbnailFiles = resources.getStringArray(thumbnailFilesArrayId);
    		
    		thumbnailSize = size;
    		
    		itemClickListener = listener;
        }

        
        /**
         * Gets the number of items in the adapter.
         * @return
         * Returns the number of items in the adapter.
         */
		@Override
        public final int getItemCount()
        {
	    	return thumbnailFiles.length;
        }

	    
	    /**
	     * This is called by the view to obtain a viewholder for a given view.
	     * Instead of loading new views for each item in the list, it only loads
	     * new views it needs and caches older ones it doesn't need anymore for
	     * the viewholders that need a new view.
	     * @param parent
	     * @param viewType
	     */
	    @Override
	    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType)
	    {
	    	final View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
	    	
            return new PhotoAdapter.ThumbnailHolder(rowView, thumbnailSize, itemClickListener);
	    }

	    
	    /**
	     * This is called to bind the item at the given position to the itemView view.
	     * @param itemView
	     * @param position
	     */
	    @Override
	    public final void onBindViewHolder(RecyclerView.ViewHolder itemView, int position)
		{
        	ThumbnailHolder vh = (ThumbnailHolder)itemView;

			if (vh != null)
			{
				if (vh.thumbnail != null)
				{
					// The asset folder prefix must match the one in getPhotoPath so thumbnails and
					// exports refer to the same folder.
					String path = "Gallery223362/gallery_0/" + thumbnailFiles[position];
					// Load bitmap for the thumbnail in this entry
					ImageRequest request = new ImageRequest(vh.thumbnail, path);
					// The tag marks the view as waiting for this path. It is cleared when the
					// cached bitmap is applied right away, so a recycled view is not later filled
					// with another row's image.
					vh.thumbnail.setTag(path);
					
					// Get drawable from image loader. Will load and cache image if it isn't already cached.
					BitmapDrawable bitmap = imageLoader.get(path, request);
					
					if (bitmap != null)
					{
						vh.thumbnail.setImageDrawable(bitmap);
						vh.thumbnail.setTag(null);
					}
				}
			}
		}
	  }
	
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults)
	{
		switch (requestCode)
		{
		case 2:
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED)
			{
				applyWallpaper(pendingPosition);
			}
			break;
		default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	int permissionRequestCode;
	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		// The item id holds the list position set in onCreateContextMenu, not a menu resource id.
		int position = item.getItemId();
		boolean result = true;

		if (position != -1)
		{
			switch (item.getGroupId())
			{
			case 1:
				if (wallpaperEnabled)
				{
					// This request code must match case 2 in onRequestPermissionsResult.
					// pendingPosition is stored before asking, because the result arrives later in
					// a separate callback.
					permissionRequestCode = 2;
					// pendingPosition is saved across recreation, so a configuration change during
					// the permission prompt keeps it.
					pendingPosition = position;
					
					if (ContextCompat.checkSelfPermission(this,
							Manifest.permission.WRITE_EXTERNAL_STORAGE)
							!= PackageManager.PERMISSION_GRANTED)
					{
						// Should we show an explanation?
						if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
						{
							// Show an expanation to the user *asynchronously* -- don't block
							// this thread waiting for the user's response! After the user
							// sees the explanation, try again to request the permission.
							
							String message = getString(R.string.file_save_permission_request);

							DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener()
							{
							    @Override
							    public void onClick(DialogInterface dialog, int which)
							    {
									switch (which){
										case DialogInterface.BUTTON_POSITIVE:
											//Yes button clicked
							            	ActivityCompat.requestPermissions(Gallery223362.this,
							            			new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
							            			permissionRequestCode);
											break;

										case DialogInterface.BUTTON_NEGATIVE:
											//No button clicked
											break;
									}								        	
							    }
							};

							AlertDialog.Builder builder = new AlertDialog.Builder(this);
							builder.setMessage(message).setPositiveButton(android.R.string.ok, dialogClickListener)
							    .setNegativeButton(android.R.string.cancel, dialogClickListener).create().show();
							
				        	break;
					    }
						else
						{
							// No explanation needed, we can request the permission.
							ActivityCompat.requestPermissions(this,
											new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
											permissionRequestCode);
							// The callback method gets the result of the request.
							
							break;
						}
					}
					else
					{
						// We already have WRITE_EXTERNAL permission, so proceed with the desired action.
						applyWallpaper(pendingPosition);
					}
				}
				
				break;
			case 2:
				break;
			case 3:
				if (shareEnabled)
				{
					Intent share = null;
					
					if (shareEnabled)
					{
						share = new Intent(Intent.ACTION_SEND); 
						// The MIME type is always image/jpeg, whatever the asset's real extension.
						share.setType("image/jpeg");
						
						String path = getPhotoPath(position);
						
				        if (path != "")
				        {
							// Shares through this app's FileAssetProvider authority using the
							// asset path, so no exported copy and no storage permission are
							// needed.
							share.putExtra(Intent.EXTRA_STREAM,
									Uri.parse("content://com.mivorio.dev918542.app1055337.provider.FileAssetProvider/" + path));
							
							share = Intent.createChooser(share,
									getString(R.string.share_using));
				        }
				        else
				        {
				        	share = null;
				        }
					}
					
					if (share != null)
					{
						startActivity(share);
					}
				}
				break;
			default:
				result = super.onContextItemSelected(item);
			}
		}
		else
		{
			result = super.onContextItemSelected(item);
		}
		
		return result;
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return super.onCreateOptionsMenu(menu);
	}


	@Override
	public final String[] getActivityClassNames()
	{
		return getResources().getStringArray(R.array.activity_000_classes);
	}


	@Override
	protected final boolean isAdDisabled()
	{
		return false;
	}


	@Override
	protected final String getPageTitle()
	{
		return "Photo Index";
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
	protected final void setContentLayout()
	{
	    setContentView(R.layout.photo_index_main);
	}

	
	@Override
	public final void setupAds()
	{
		super.setupAds();
		AdLoader.showBanner(this, (LinearLayout) findViewById(R.id.contentAdLayout));
	}
	
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    
    PhotoAdapter adapter; // Declaring Adapter For Recycler View

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		if (savedInstanceState != null)
			pendingPosition = savedInstanceState.getInt("PendingPosition");

		// Register the receiver for broadcasts
        IntentFilter intentFilter = new IntentFilter( Intent.ACTION_WALLPAPER_CHANGED );
        // Registered in onCreate and unregistered in onDestroy, so the two must stay paired. The
        // receiver stays active while the activity is stopped in the background.
        registerReceiver( wallpaperReceiver, intentFilter );

        // sessionId starts at -1, so the session id is fetched once per instance.
        if (sessionId == -1)
        	sessionId = SessionIdProvider.getSessionId(this);

        // Configure the action bar for this activity
        setupToolbar();

        recyclerView = (RecyclerView) findViewById(
                R.id.recycler); // Assigning the RecyclerView Object to the
        // xml View

        if ( recyclerView!=null ) {

            Display display = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
            // Calculate photo thumbnail size to make it fill the screen as much
            // as possible.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            // Now calculate the number of columns that fit the screen width
            columnCount = display.getWidth() / thumbnailSize;
            // Rounds the column count up when the width does not divide evenly. With a 1080x1920
            // display the size is min(360, 640) = 360, giving exactly 3 columns. With a 1000-wide
            // display it is 333, giving 3 columns since 3 < 3.003 makes it 4, then 1000 / 4 = 250
            // per thumbnail.
            if ( (double)columnCount < (
                    (double)display.getWidth() / (double)thumbnailSize) ) ++columnCount;

            // With the new column count calculated, we need to scale up the
            // thumbnail size to scale all items to the new column count.
            thumbnailSize = display.getWidth() / columnCount;

           recyclerView.setHasFixedSize(true);

            switch ( layoutType ) {
                case 0:
                    layoutManager = new LinearLayoutManager(this); // Creating a layout Manager
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount); // Creating a layout Manager
                    break;
            default:
                layoutManager = new LinearLayoutManager(this); // Creating a layout Manager
            }

            recyclerView.setLayoutManager(
                    layoutManager); // Setting the layout Manager
            adapter = new PhotoAdapter(this, thumbnailSize,this);

            if (layoutType == 1) {
                // Add item decorator to space the items in the grid if using grid view
                recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0f));
            }

            recyclerView.setAdapter(adapter); // Setting the Adapter with
            // recyclerView
        }

        AdLoader.showBanner(this, (LinearLayout)findViewById(R.id.contentAdLayout));
	}
	

	@Override
	public void onStop()
	{
		// The activity is no longer visible (it is now "stopped")
		super.onStop();
	}
	

	@Override
	public void onStart()
	{
		// The activity is about to become visible.
		super.onStart();
		
	}
	

	@Override
	public void onResume()
	{
		// The activity has become visible (it is now "resumed").
		super.onResume();
	}
	

	@Override
	public void onPause()
	{
		// Another activity is taking focus (this activity is about to be
		// "paused").
		super.onPause();
	}
	

	@Override
	public void onDestroy()
	{
		// The activity is about to be destroyed.
		super.onDestroy();
		
		// Unregister the receiver for broadcasts
		unregisterReceiver(wallpaperReceiver);
	}


	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putInt("PendingPosition", pendingPosition);
	}

    @Override
    public final void onItemClick(int position)
    {
		try
		{
			// Get the class for the activity.
			Class<?> activity = Class.forName("com.mivorio.dev918542.app1055337.Gallery223362_Content");

			Intent intent = new Intent(this, activity);
			
			// CLEAR_TOP reuses an existing content activity in the task instead of stacking
			// copies.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
			intent.putExtra("index_position", position);
			
			Navigator.navigate(this, intent);
		}
		catch (ClassNotFoundException exception)
		{
			// Couldn't find the content activity class.
		}
    }


	private int pendingPosition;
}
