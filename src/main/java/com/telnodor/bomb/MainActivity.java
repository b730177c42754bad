/*
 * Runs the main screen: a list of tag phrases, a preview area that shows the chosen phrase in
 * large centered text, and a paid upgrade that unlocks colors, custom tags and locked tags. On
 * first launch the tags are read from a bundled XML asset and copied into the local database, and
 * a "status" preference records that this is done; later launches read them from the database.
 * Three parallel string lists hold each row's name, lock value and default flag by index; a fourth
 * holds row ids once a long press reloads the rows. These lists feed both the list adapter and the
 * click handlers, so they must stay in step with the database order. A purchase goes through the
 * bound billing service, comes back in onActivityResult, sets the "pro_status" preference and is
 * also stored on Parse under the device account's email, which the Restore button looks up later.
 */
package com.telnodor.bomb;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.InputFilter;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.SaveCallback;
import com.telnodor.bomb.colorpicker.HSVColorPickerDialog;
import com.telnodor.bomb.getter_setter.GetterSetterTags;
import com.telnodor.bomb.session.DataBaseTagBomb;
import com.telnodor.bomb.session.SessionManager;
import com.telnodor.bomb.xmlparser.XMLDOMParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Also registers as a color picker listener, but color changes actually reach this screen through
 * the "text_color" and "bg_color" preferences read in onResume.
 */
public class MainActivity extends Activity implements HSVColorPickerDialog.OnColorSelectedListener {

	/**
	 * Container behind the preview; every redraw paints it with BackColor.
	 */
	public static LinearLayout fullFrameBg;
	public ImageView ShowFullView;
	/**
	 * Text currently in the preview. The full-view screen is started only after this is refreshed
	 * from the text view.
	 */
	public static String previewStr="SEE YOUR TAG HERE";
	public static String CurrentTextString;
	/**
	 * Arrow overlay state cycling "" to "1", "2", "3", "4" and back to "" on each arrow button
	 * tap.
	 */
	public static String IsArrow = "";
	public static RelativeLayout mainView;
	public static RelativeLayout CustomTags;
	TextView customTagTxt;
	/**
	 * Single text view reused for every preview; each redraw removes it from mainView and adds it
	 * back.
	 */
	public static AutoResizeTextView fontFitTextView;
	public static Typeface FinalfontFamily;
	Document doc=null;
	/**
	 * Lock value per row, where "0" means the tag is free to show and anything else needs the
	 * upgrade.
	 */
	ArrayList<String> getValues=new ArrayList<String>();
	/**
	 * Default flag per row, same index as getTags; seeded tags take theirs from the XML asset,
	 * custom tags are stored with "1".
	 */
	ArrayList<String> getDefaultValues=new ArrayList<String>();
	ArrayList<String> getTags=new ArrayList<String>();
	/**
	 * Database row ids; filled only by the long-press reload and used to delete the matching row.
	 */
	ArrayList<Long> getTagsID=new ArrayList<Long>();
	SessionManager session;
	/**
	 * Packed ARGB default colors; onResume replaces both with the saved preference values.
	 */
	private int TextColor=0xFFA0A0A0;
	private int BackColor=0xFF000000;
	Dialog Custom_dialog;
	GetterSetterTags GS_Tags;
	public ImageView AlfaBtnColorPicker;
	public ImageView ArrowBtn;
	public ImageView BottomArrowIV;
	public ImageView RightArrowIV;
	public ImageView lockIcon;
	public ImageView hashImageView;
	public ImageView InstuctionIV;
	public ImageView InstrctionView;
	Boolean IsHash=false;
	Boolean IsInstuction=false;
	String xmlData;
	ListView list_tags;
	List<GetterSetterTags> GS_AL_Tags;
	TagListAdapter adapter;
	/**
	 * Billing service binder; it is set when the bind connects and cleared on disconnect. It is
	 * static, so it is shared across instances of this activity.
	 */
	static IInAppBillingService mservice;
	ServiceConnection connection;
	/**
	 * Product id that is queried and bought; the purchase result handler does not compare against
	 * it.
	 */
	String inappId="tag.bomb.pro";
	static final int RQS_1 = 1;
    static String TAG = "Tag Bomb";
    Dialog customDialog;
    /**
     * Counts taps on the instruction image to step through its pages; reset to 0 after the third
     * page.
     */
    private int countBomTap=0;
    /**
     * Last account name on the device that matches an email pattern; it stays null if none
     * matches.
     */
    String possibleEmail;
    
	/**
	 * Builds the screen, loads or seeds the tag list, and makes sure both color preferences exist.
	 * It then binds the billing service and wires every button and list handler. The preview is
	 * drawn only after a 100 ms delay, so it uses whatever colors onResume has loaded by then.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or the window feature request throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main);
		FinalfontFamily=Typeface.createFromAsset(getAssets(), "fonts/COOPBL.TTF");
		session = new SessionManager(getApplicationContext());
		mainView=(RelativeLayout) findViewById(R.id.MainFrame);
		customTagTxt=(TextView) findViewById(R.id.CustomTagText);
		hashImageView=(ImageView) findViewById(R.id.hashBtn);
		CustomTags=(RelativeLayout) findViewById(R.id.CustomTagView);
		lockIcon=(ImageView) findViewById(R.id.customTagLockIcon);
		InstuctionIV=(ImageView) findViewById(R.id.InstuctionBtn);
		InstrctionView=(ImageView) findViewById(R.id.InstrctionView);
		AlfaBtnColorPicker=(ImageView) findViewById(R.id.AlfaBtnColorPicker);
		ArrowBtn=(ImageView) findViewById(R.id.arrowBtn);
		RightArrowIV=(ImageView) findViewById(R.id.rightArrowIV);
		BottomArrowIV=(ImageView) findViewById(R.id.bottomArrowIV);
		ShowFullView=(ImageView) findViewById(R.id.ShowFullViewBtn);
		fullFrameBg=(LinearLayout) findViewById(R.id.fullFrameBg);
		
		
		
		fontFitTextView = new AutoResizeTextView(this);
		
		// Tapping the preview opens the full-view screen with the current text.
		mainView.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				
				previewStr=fontFitTextView.getText().toString();
				Intent navigateToFullView=new Intent(getApplicationContext(),FullViewScreen.class);
				startActivity(navigateToFullView);
				
			}
		});
		
		Handler h=new Handler();
		// Deferred so the layout pass has a chance to run first; before layout, getWidth and
		// getHeight return 0 and the text view would be sized to nothing.
		h.postDelayed(new Runnable() {
			
			public void run() {
				
				mainView.removeAllViews();
				fullFrameBg.setBackgroundColor(BackColor);
				int width = mainView.getWidth();
			    int height = mainView.getHeight();
			    
			    fontFitTextView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
			    // First draw uses size 30 with up to four lines, unlike the later redraws, which
			    // cap at two lines.
			    fontFitTextView.setTextSize(30);
			    fontFitTextView.setMaxLines(4);
			    fontFitTextView.setTextColor(TextColor);
				fontFitTextView.setTypeface(FinalfontFamily);
				fontFitTextView.setGravity(Gravity.CENTER);
				fontFitTextView.setText(previewStr);
				
				mainView.addView(fontFitTextView);
			}
		}, 100);
		
		GS_AL_Tags=new ArrayList<GetterSetterTags>();
		GS_AL_Tags.clear();
		
		// A non-empty "status" means the database was seeded on an earlier run, so rows come from
		// there instead of the XML asset.
		if(!session.pref.getString("status", "").equalsIgnoreCase(""))
		 {
			 DataBaseTagBomb db=new DataBaseTagBomb(getApplicationContext());
			 db.open();
				// Any read error leaves the lists partly filled or empty, and the screen then
				// shows only the rows read so far.
				try
				{
				Cursor cur=db.getTagValues();
				cur.moveToFirst();
				
				getValues.clear();
				getDefaultValues.clear();
				getTags.clear();
				
					while(cur.isAfterLast()==false)
					{ 
							getTags.add(cur.getString(cur.getColumnIndex("TagName")));
							getValues.add(cur.getString(cur.getColumnIndex("TagValue")));
							getDefaultValues.add(cur.getString(cur.getColumnIndex("TagDefaultValue")));
				      	
							cur.moveToNext();
					}
					cur.close();
				}
				catch(Exception e)
				{
					
				}
				db.close();
				
			 // Builds one list item per database row, keeping the same index order as the parallel
			 // lists.
			 for (int j = 0; j < getTags.size(); j++)
				{
						GS_Tags=new GetterSetterTags();
						GS_Tags.setTag(getTags.get(j));
						GS_Tags.setValue(getValues.get(j));
						GS_Tags.setDefaultValue(getDefaultValues.get(j));
						
											
						GS_AL_Tags.add(GS_Tags);
				}
			 
			
		 }
		else
		{
		
		XMLDOMParser parser = new XMLDOMParser();
		AssetManager manager = this.getAssets();
		try {
			InputStream inputStream = manager.open("static_list_data.xml");
			Document doc = parser.getDocument(inputStream);
			inputStream.close();
			NodeList nodeList = doc.getElementsByTagName("item");
			
			// Each XML item is added to the lists, the adapter data and the database in the same
			// pass, so the database order matches the shown order.
			for (int i = 0; i < nodeList.getLength(); i++)
			{
				DataBaseTagBomb dbObj=new DataBaseTagBomb(getApplicationContext());
				GS_Tags=new GetterSetterTags();
			    Element e = (Element) nodeList.item(i);
			    
			    String tagName=parser.getValue(e, "tag_name");
			    String lockValue=parser.getValue(e, "lock_value");
			    String defaultValue=parser.getValue(e, "default_tag");
			    
			    getTags.add(tagName);
			    getValues.add(lockValue);
			    getDefaultValues.add(defaultValue);
			    
				GS_Tags.setTag(getTags.get(i));
				GS_Tags.setValue(getValues.get(i));
				GS_Tags.setDefaultValue(getDefaultValues.get(i));
				
				GS_AL_Tags.add(GS_Tags);
				
				Log.i("try", "message");
				dbObj.open();
				dbObj.insert(getTags.get(i), getValues.get(i),getDefaultValues.get(i));
				dbObj.close();
				
			}
			
			// Written only after every item has been inserted; an IOException skips it, so the
			// next launch seeds again.
			session.editor.putString("status", "true");
			session.editor.commit();
			
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		}
		

		// Keeps any saved color and otherwise stores the default as a decimal string of the signed
		// int. For example 0xFF000000 is stored as "-16777216", which Integer.parseInt in onResume
		// reads back unchanged.
		session.editor.putString("text_color",session.pref.getString("text_color", ""+TextColor));
		session.editor.putString("bg_color",session.pref.getString("bg_color", ""+BackColor));
		session.editor.commit();
		
		// Bind to the in-app billing service
		        connection = new ServiceConnection() {
		                @Override
		                public void onServiceDisconnected(ComponentName name) {
		                        mservice = null;
		                }
		                
		                // Turns the raw binder into the billing interface; the purchase dialogs
		                // use mservice only after this has run.
		                @Override
		                public void onServiceConnected(ComponentName name, IBinder service) {
		                        mservice = IInAppBillingService.Stub.asInterface(service);
		                }
		        };
		        
		        // Explicit package is required, because binding with an implicit intent is
		        // rejected on newer Android versions.
		        Intent in=new Intent("com.android.vending.billing.InAppBillingService.BIND");
		        in.setPackage("com.android.vending");
		        bindService(in, connection, Context.BIND_AUTO_CREATE);
		
		
		// Without the upgrade this shows the purchase dialog. With it, the current preview text is
		// stored for the color picker screen before that screen opens.
		AlfaBtnColorPicker.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) 
			{
				// Any non-empty "pro_status" counts as purchased; the value itself is not checked.
				if(session.pref.getString("pro_status", "").equalsIgnoreCase(""))
				{
					ShowPurchaseDialog("Black and white is boring!", "Change colors!  Upgrading to Tag Bomb Pro for $1.99 gets you access to a full color palette for both the text and background.  Not to mention unlocking other great features.  Think of the possibilities!");
				}
				else
				{
				CurrentTextString=fontFitTextView.getText().toString();
				
				Intent pickColor=new Intent(getApplicationContext(),ColorPicker.class);
				startActivity(pickColor);
				}
			}
		});
		
		
		// Custom tag entry is pro-only. Free users get the purchase dialog that also offers
		// Restore.
		CustomTags.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) 
			{
				if(session.pref.getString("pro_status", "").equalsIgnoreCase(""))
				{
					ShowPurchaseDialog2("Got that perfect tag idea?", "Create your own tag!  Unlock a locked tag!  Change colors!  Upgrade to Tag Bomb Pro for $1.99 and get access to all of these great features.  After all the compliments on your photos, you'll be thanking us!");
				}
				else
				{
				 AlertDialog.Builder alert = new AlertDialog.Builder(
		            		MainActivity.this);

		        alert.setTitle("Custom Tag");
		        alert.setMessage(
		        		"Type your custom tag text here. Remember, space is limited on your screen! For better results, try using multiple short words rather than a single long word. Also, the hashtag symbol (#) can be added afterwords so no need to include one."
		        	);

		        // Set an EditText view to get user input 
		        final EditText input = new EditText(MainActivity.this);
		        input.setSingleLine();
		        
		        InputFilter[] FilterArray = new InputFilter[1];
		        // Caps typed input at 20 characters so the tag fits the preview.
		        FilterArray[0] = new InputFilter.LengthFilter(20);
		        input.setFilters(FilterArray);
		        
		        input.setGravity(Gravity.CENTER);
		        alert.setView(input);
		        

		        alert.setPositiveButton("Done", new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int whichButton) {
		       
		        	// Input is trimmed, so a string of only spaces counts as empty and gets the
		        	// toast below.
		        	String value = input.getText().toString().trim();
		        	
		        if(!value.equals(""))
		        	{
		        	// Cleared first because the list is rebuilt in full from the database after
		        	// the insert.
		        	GS_AL_Tags.clear();
			        	try
			        	{
			        	DataBaseTagBomb dbObj=new DataBaseTagBomb(getApplicationContext());
						
						Log.i("try", "message");
						dbObj.open();
						// Stored upper-cased with lock value "0" and default flag "1". That pair
						// makes the tag free to show, and the long-press handler treats it as
						// deletable.
						dbObj.insert(value.toUpperCase(), "0","1");
						dbObj.close();
			        	}
			        	catch(Exception e){}
					 // Re-reads every row so the new tag appears in database order with the lists
					 // and adapter in step.
					 DataBaseTagBomb db=new DataBaseTagBomb(getApplicationContext());
					 db.open();
						try
						{
						Cursor cur=db.getTagValues();
						cur.moveToFirst();
						
						getValues.clear();
						getDefaultValues.clear();
						getTags.clear();
						
							while(cur.isAfterLast()==false)
							{ 
									getTags.add(cur.getString(cur.getColumnIndex("TagName")));
									getValues.add(cur.getString(cur.getColumnIndex("TagValue")));
									getDefaultValues.add(cur.getString(cur.getColumnIndex("TagDefaultValue")));
						      			      	
									cur.moveToNext();
							}
							cur.close();
						}
						catch(Exception e)
						{
							
						}
						db.close();
						
					 for (int j = 0; j < getTags.size(); j++)
						{
								GS_Tags=new GetterSetterTags();
								GS_Tags.setTag(getTags.get(j));
								GS_Tags.setValue(getValues.get(j));
								GS_Tags.setDefaultValue(getDefaultValues.get(j));
								
													
								GS_AL_Tags.add(GS_Tags);
						}
					 
					 // A new adapter is set rather than updating the old one, because the old one
					 // was built on the previous list contents.
					 adapter =new TagListAdapter(MainActivity.this,GS_AL_Tags);
						list_tags.setAdapter(adapter);
						adapter.notifyDataSetChanged();
		        	}
		        	else
		        	{
		        	Toast.makeText(getApplicationContext(), "Please enter custom tag", 1000).show();
		        	
		        	}
		        }
		        });

		        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		          public void onClick(DialogInterface dialog, int whichButton) {
		          }
		        });

		        alert.show();
				}
			}
			});
		
		customTagTxt.setTypeface(FinalfontFamily);
		
		
		hashImageView.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				
				// IsHash tracks whether a leading hash is shown. Adding one builds on previewStr,
				// while removing one reads the text view.
				if(!IsHash)
				{
					previewStr="#"+previewStr;
					mainView.removeAllViews();
					// Splits the new previewStr, so the first word now includes the hash. For
					// example "#TAG" is one word of length 4, which picks size 500.
					String arry[]=previewStr.split(" ");
					fullFrameBg.setBackgroundColor(BackColor);
					int width = mainView.getWidth();
				    int height = mainView.getHeight();
				    
				    fontFitTextView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
				    // Size rule: six or more characters with no space gives 40; otherwise a first
				    // word of five or more characters gives 50; anything else starts at 500. For
				    // example "#PARTY" is 6 characters with no space, so it gets 40.
				    if(previewStr.length()>=6&&!previewStr.contains(" "))
				    {
				    fontFitTextView.setTextSize(40);
				    fontFitTextView.setMaxLines(2);
				    }
				    else if(arry[0].length()>=5)
				    {
				    fontFitTextView.setTextSize(50);
				    fontFitTextView.setMaxLines(2);
				    }
				    else
				    {
				    fontFitTextView.setTextSize(500);
				    fontFitTextView.setMaxLines(2);
				    }
				    fontFitTextView.setTextColor(TextColor);
					fontFitTextView.setTypeface(FinalfontFamily);
					fontFitTextView.setGravity(Gravity.CENTER);
					fontFitTextView.setText(previewStr);
					mainView.addView(fontFitTextView);
					IsHash=true;
				}
				else
				{
					previewStr = fontFitTextView.getText().toString();
					// Strips every '#' in the text, not just the leading one.
					previewStr=previewStr.replaceAll("#", "");
					mainView.removeAllViews();
					fullFrameBg.setBackgroundColor(BackColor);
					int width = mainView.getWidth();
				    int height = mainView.getHeight();
				    
				    fontFitTextView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
				    // Without the hash there is no first-word check, so spaced text always falls
				    // to size 500.
				    if(previewStr.length()>=6&&!previewStr.contains(" "))
				    {
				    fontFitTextView.setTextSize(40);
				    fontFitTextView.setMaxLines(2);
				    }
				    else
				    {
				    fontFitTextView.setTextSize(500);
				    fontFitTextView.setMaxLines(2);
				    }
				    fontFitTextView.setTextColor(TextColor);
					fontFitTextView.setTypeface(FinalfontFamily);
					fontFitTextView.setGravity(Gravity.CENTER);
					fontFitTextView.setText(previewStr);
					mainView.addView(fontFitTextView);
					IsHash=false;
				}
			}
		});
		
		ArrowBtn.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				
				// Each tap advances one state and redraws the preview. State "1" shows the right
				// arrow pointing down, "2" the right arrow up, "3" the bottom arrow left and "4"
				// the bottom arrow right; the next tap clears both arrows.
				if(IsArrow.equals(""))
				{
					IsArrow="1";
					
					// Split is taken from previewStr before it is refreshed from the text view
					// below, so it reflects the text as of the last time previewStr was set.
					String arry[]=previewStr.split(" ");
					RightArrowIV.setVisibility(View.VISIBLE);
					RightArrowIV.setImageResource(R.drawable.arrow_down);
					BottomArrowIV.setVisibility(View.GONE);
					
					previewStr=fontFitTextView.getText().toString();
					mainView.removeAllViews();
					fullFrameBg.setBackgroundColor(BackColor);
					int width = mainView.getWidth();
				    int height = mainView.getHeight();
				    
				    fontFitTextView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
				    // In these two states a long first word gives 40 rather than the 50 used by
				    // the hash and list handlers.
				    if(previewStr.length()>=6&&!previewStr.contains(" "))
				    {
				    fontFitTextView.setTextSize(40);
				    fontFitTextView.setMaxLines(2);
				    }
				    else if(arry[0].length()>=5)
				    {
				    	fontFitTextView.setTextSize(40);
					    fontFitTextView.setMaxLines(2);
				    }
				    else
				    {
					    fontFitTextView.setTextSize(500);
					    fontFitTextView.setMaxLines(2);
				    }
				    fontFitTextView.setTextColor(TextColor);
					fontFitTextView.setTypeface(FinalfontFamily);
					fontFitTextView.setGravity(Gravity.CENTER);
					fontFitTextView.setText(previewStr);
					mainView.addView(fontFitTextView);
				}
				else if(IsArrow.equals("1"))
				{
					IsArrow="2";
					
					String arry[]=previewStr.split(" ");
					RightArrowIV.setVisibility(View.VISIBLE);
					RightArrowIV.setImageResource(R.drawable.arrow_up);
					BottomArrowIV.setVisibility(View.GONE);
					
					previewStr=fontFitTextView.getText().toString();
					mainView.removeAllViews();
					fullFrameBg.setBackgroundColor(BackColor);
					int width = mainView.getWidth();
				    int height = mainView.getHeight();
				    
				    fontFitTextView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
				    if(previewStr.length()>=6&&!previewStr.contains(" "))
				    {
				    fontFitTextView.setTextSize(40);
				    fontFitTextView.setMaxLines(2);
				    }
				    else if(arry[0].length()>=5)
				    {
				    	fontFitTextView.setTextSize(40);
					    fontFitTextView.setMaxLines(2);
				    }
				    else
				    {
					    fontFitTextView.setTextSize(500);
					    fontFitTextView.setMaxLines(2);
				    }
				    fontFitTextView.setTextColor(TextColor);
					fontFitTextView.setTypeface(FinalfontFamily);
					fontFitTextView.setGravity(Gravity.CENTER);
					fontFitTextView.setText(previewStr);
					mainView.addView(fontFitTextView);
				}
				else if(IsArrow.equals("2"))
				{
					IsArrow="3";
					
					RightArrowIV.setVisibility(View.GONE);
					BottomArrowIV.setVisibility(View.VISIBLE);
					BottomArrowIV.setImageResource(R.drawable.arrow_left);
					previewStr=fontFitTextView.getText().toString();
					mainView.removeAllViews();
					fullFrameBg.setBackgroundColor(BackColor);
					int width = mainView.getWidth();
				    int height = mainView.getHeight();
				    
				    fontFitTextView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
				    // States "3" and "4" and the reset use only the two-way rule: 40 for six or
				    // more characters with no space, otherwise 500.
				    if(previewStr.length()>=6&&!previewStr.contains(" "))
				    {
				    fontFitTextView.setTextSize(40);
				    fontFitTextView.setMaxLines(2);
				    }
				    else
				    {
					    fontFitTextView.setTextSize(500);
					    fontFitTextView.setMaxLines(2);
				    }
				    fontFitTextView.setTextColor(TextColor);
					fontFitTextView.setTypeface(FinalfontFamily);
					fontFitTextView.setGravity(Gravity.CENTER);
					fontFitTextView.setText(previewStr);
					mainView.addView(fontFitTextView);
				}
				else if(IsArrow.equals("3"))
				{
					IsArrow="4";
					
					RightArrowIV.setVisibility(View.GONE);
					BottomArrowIV.setVisibility(View.VISIBLE);
					BottomArrowIV.setImageResource(R.drawable.arrow_right);
					previewStr=fontFitTextView.getText().toString();
					mainView.removeAllViews();
					fullFrameBg.setBackgroundColor(BackColor);
					int width = mainView.getWidth();
				    int height = mainView.getHeight();
				    
				    fontFitTextView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
				    if(previewStr.length()>=6&&!previewStr.contains(" "))
				    {
					    fontFitTextView.setTextSize(40);
					    fontFitTextView.setMaxLines(2);
				    }
				    else
				    {
					    fontFitTextView.setTextSize(500);
					    fontFitTextView.setMaxLines(2);
				    }
				    fontFitTextView.setTextColor(TextColor);
					fontFitTextView.setTypeface(FinalfontFamily);
					fontFitTextView.setGravity(Gravity.CENTER);
					fontFitTextView.setText(previewStr);
					mainView.addView(fontFitTextView);
				}
				else if(IsArrow.equals("4"))
				{
					IsArrow="";
					
					RightArrowIV.setVisibility(View.GONE);
					BottomArrowIV.setVisibility(View.GONE);
					previewStr=fontFitTextView.getText().toString();
					mainView.removeAllViews();
					fullFrameBg.setBackgroundColor(BackColor);
					int width = mainView.getWidth();
				    int height = mainView.getHeight();
				    
				    fontFitTextView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
				    if(previewStr.length()>=6&&!previewStr.contains(" "))
				    {
				    fontFitTextView.setTextSize(40);
				    fontFitTextView.setMaxLines(2);
				    }
				    else
				    {
					    fontFitTextView.setTextSize(500);
					    fontFitTextView.setMaxLines(2);
				    }
				    fontFitTextView.setTextColor(TextColor);
					fontFitTextView.setTypeface(FinalfontFamily);
					fontFitTextView.setGravity(Gravity.CENTER);
					fontFitTextView.setText(previewStr);
					mainView.addView(fontFitTextView);
				}
			}
		});
		
		
		
		list_tags=(ListView) findViewById(R.id.ListOfTags);
		// The adapter shares GS_AL_Tags, so later edits to that list show up once the adapter is
		// reset or notified.
		adapter =new TagListAdapter(this,GS_AL_Tags);
		list_tags.setAdapter(adapter);
		
		
		list_tags.setOnItemLongClickListener(new OnItemLongClickListener() {

			
			// Reloads all rows, this time with ids, so that pos maps to a database row; this
			// relies on the query returning rows in the same order they are shown. The flag pair
			// decides the outcome: default "0" with lock "0" cannot be deleted, default "0" with
			// lock "1" is locked, and default "1" with lock "0" asks for confirmation.
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					final int pos, long arg3) {
				
			
				 DataBaseTagBomb db=new DataBaseTagBomb(getApplicationContext());
				 db.open();
					try
					{
					Cursor cur=db.getTagValues();
					cur.moveToFirst();
					
					getValues.clear();
					getDefaultValues.clear();
					getTags.clear();
					getTagsID.clear();
						while(cur.isAfterLast()==false)
						{ 
								getTags.add(cur.getString(cur.getColumnIndex("TagName")));
								getValues.add(cur.getString(cur.getColumnIndex("TagValue")));
								getDefaultValues.add(cur.getString(cur.getColumnIndex("TagDefaultValue")));
								getTagsID.add(cur.getLong(cur.getColumnIndex("TagId")));
					      			      	
								cur.moveToNext();
						}
						cur.close();
					}
					catch(Exception e)
					{
						
					}
					db.close();
					
				// Pairs outside these three do nothing apart from consuming the long press.
				if(getDefaultValues.get(pos).equals("0")&&getValues.get(pos).equals("0"))
				{
					
					new AlertDialog.Builder(MainActivity.this).setTitle("Alert !").setMessage("You can't delete defaut Tag").setNegativeButton("Okay", new DialogInterface.OnClickListener() {

							 
				          public void onClick(DialogInterface dialog, int which) {
				 
				          }
				      }).setIcon(android.R.drawable.ic_dialog_alert).show();
					
				}
				else if(getDefaultValues.get(pos).equals("0")&&getValues.get(pos).equals("1"))
				{
					
					new AlertDialog.Builder(MainActivity.this).setTitle("Alert !").setMessage("You can't delete locked Tag").setNegativeButton("Okay", new DialogInterface.OnClickListener() {

							 
				          public void onClick(DialogInterface dialog, int which) {
				 
				          }
				      }).setIcon(android.R.drawable.ic_dialog_alert).show();
					
				}
				else if(getDefaultValues.get(pos).equals("1")&&getValues.get(pos).equals("0"))
				{
					
					new AlertDialog.Builder(MainActivity.this).setTitle("Delete ?").setMessage("Do you really want to delete this tag?").setNegativeButton("No", new DialogInterface.OnClickListener() {

							 
				          public void onClick(DialogInterface dialog, int which) {
				 
				          }
				      }).setPositiveButton("Yes", new DialogInterface.OnClickListener() {

						
						// Deletes by stored id, then drops the same index from the adapter list
						// and every lookup list, so later clicks still line up.
						public void onClick(DialogInterface dialog, int which) {
							try
				        	{
				        	DataBaseTagBomb dbObj=new DataBaseTagBomb(getApplicationContext());
							
							Log.i("try", "message");
							dbObj.open();
							dbObj.deleteTag(getTagsID.get(pos));
							dbObj.close();
							
							GS_AL_Tags.remove(pos);
							// Keep the lookup lists aligned with the shown list
							getTags.remove(pos);
							getValues.remove(pos);
							getDefaultValues.remove(pos);
							getTagsID.remove(pos);
							adapter =new TagListAdapter(MainActivity.this,GS_AL_Tags);
							list_tags.setAdapter(adapter);
							adapter.notifyDataSetChanged();
				        	}
							catch(Exception e)
							{
								e.printStackTrace();
							}
						}
					}).setIcon(android.R.drawable.ic_dialog_alert).show();
				}
				
				// Returning true consumes the long press, so a normal item click does not also
				// fire.
				return true;
			}
		});
		
		
		
		list_tags.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				
				// Lock value "0" shows the tag to everyone; any other value needs the upgrade
				// first.
				if(getValues.get(arg2).equals("0"))
				{
				mainView.removeAllViews();
				fullFrameBg.setBackgroundColor(BackColor);
				previewStr=getTags.get(arg2);
				
				String arry[]=previewStr.split(" ");
				
				int width = mainView.getWidth();
			    int height = mainView.getHeight();
			    
			    fontFitTextView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
			    // Same three-way size rule as the hash button. For example "GOOD VIBES" has a
			    // space and a 4-letter first word, so it gets 500, while "HAPPY DAYS" has a
			    // 5-letter first word and gets 50.
			    if(getTags.get(arg2).length()>=6 && !getTags.get(arg2).contains(" "))
			    {
			    fontFitTextView.setTextSize(40);
			    fontFitTextView.setMaxLines(2);
			    }
			    else if(arry[0].length()>=5)
			    {
			    fontFitTextView.setTextSize(50);
			    fontFitTextView.setMaxLines(2);
			    }
			    else
			    {
				fontFitTextView.setTextSize(500);
				fontFitTextView.setMaxLines(2);
			    }
				
				fontFitTextView.setTextColor(TextColor);
				fontFitTextView.setTypeface(FinalfontFamily);
				fontFitTextView.setGravity(Gravity.CENTER);
				fontFitTextView.setText(getTags.get(arg2));
				
				mainView.addView(fontFitTextView);
				
				}
				else
				{
					
					
					
					if(session.pref.getString("pro_status", "").equalsIgnoreCase(""))
					{
						
						ShowPurchaseDialog("Be using this tag in seconds!","Want to unlock a locked tag?  Create your own tag?  Change the text or background color?  Upgrade to Tag Bomb Pro for $1.99 and get access to all of these wonderful features.  Photo greatness awaits!");
					}
					else
					{
					
					mainView.removeAllViews();
					fullFrameBg.setBackgroundColor(BackColor);
					previewStr=getTags.get(arg2);
					int width = mainView.getWidth();
				    int height = mainView.getHeight();
				    
				    fontFitTextView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
				    // The unlocked branch for locked tags has no first-word check, so spaced text
				    // gets 500.
				    if(getTags.get(arg2).length()>=6 && !getTags.get(arg2).contains(" "))
				    {
				    fontFitTextView.setTextSize(40);
				    fontFitTextView.setMaxLines(2);
				    }
				    else
				    {
					fontFitTextView.setTextSize(500);
					fontFitTextView.setMaxLines(2);
				    }
				    
				    fontFitTextView.setTextColor(TextColor);
					fontFitTextView.setTypeface(FinalfontFamily);
					fontFitTextView.setGravity(Gravity.CENTER);
					fontFitTextView.setText(getTags.get(arg2));
					
					mainView.addView(fontFitTextView);
					
					}
				}
			
			}
		});
		
		
		ShowFullView.setOnClickListener(new OnClickListener() {
			
			
			public void onClick(View v) {
				
				previewStr=fontFitTextView.getText().toString();
				Intent navigateToFullView=new Intent(getApplicationContext(),FullViewScreen.class);
				startActivity(navigateToFullView);
				
			}
		});
		
		
		getEmailId();
		
	}
	
	/**
	 * Walks every account on the device and keeps the last name that matches the email pattern. If
	 * none match, possibleEmail keeps its earlier value, which is null if this has never matched.
	 */
	private void getEmailId() {
		Pattern emailPattern = Patterns.EMAIL_ADDRESS;
		Account[] accounts = AccountManager.get(MainActivity.this).getAccounts();
		for(Account account: accounts)
		{
		    if(emailPattern.matcher((CharSequence)account.name) .matches())
		    {       
		        possibleEmail = account.name;
		    }
		}
	}

	/**
	 * Sets the instruction handlers each time the screen resumes, replacing the previous ones. It
	 * then hides the lock icon for upgraded users and loads the saved colors. This runs after
	 * onCreate, so the delayed first draw picks up these colors.
	 */
	protected void onResume() {
		super.onResume();
		
		InstuctionIV.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
			
				// IsInstuction is set only after the third instruction page has been shown; until
				// then this button only makes the view visible.
				if(IsInstuction)
				{
					InstrctionView.setVisibility(View.GONE);
					IsInstuction=false;
				}
				else
				{
					InstrctionView.setVisibility(View.VISIBLE);	
				}
			
			}
		});
		InstrctionView.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// Taps step through three pages: the first tap shows page two, the second shows
				// page three and sets IsInstuction, and the third resets to page one and hides the
				// view.
				if(IsInstuction)
				{
					InstrctionView.setImageResource(R.drawable.instruction_view1);
					InstrctionView.setVisibility(View.GONE);
					IsInstuction=false;	
				}
				else
				{
					
					InstrctionView.setVisibility(View.VISIBLE);
					if(countBomTap==0)
					{
						countBomTap=1;
						InstrctionView.setImageResource(R.drawable.instruction_view2);
					}
					else if(countBomTap==1)
					{
						countBomTap=0;
						InstrctionView.setImageResource(R.drawable.instruction_view3);
						IsInstuction=true;
					}
			
				}
			}
		});
		
		
		if(!session.pref.getString("pro_status","").equals(""))
		{
			lockIcon.setVisibility(View.GONE);
		}
		
		if(!session.pref.getString("text_color","").equals("") && !session.pref.getString("bg_color","").equals(""))
		{
			// Both values are decimal strings written by onCreate or elsewhere; a value that is
			// not numeric would throw NumberFormatException here.
			TextColor=Integer.parseInt(session.pref.getString("text_color", ""));
			BackColor=Integer.parseInt(session.pref.getString("bg_color", ""));
		}
		
	}
	
	/**
	 * Handles the result of the buy intent started with request code 1001. On success it reads the
	 * product id from the purchase JSON, rebuilds the list, hides the lock icon, stores
	 * "pro_status", and records the purchase on Parse.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if(requestCode==1001)
		{

			 String Purchasedata = data.getStringExtra("INAPP_PURCHASE_DATA");
			if (resultCode == RESULT_OK)
			{
                try {
                        // Any failure in parsing or in the steps after it lands in the catch, and
                        // then "pro_status" is left unset.
                        JSONObject jo = new JSONObject(Purchasedata);
                        String sku = jo.getString("productId");
                        Toast.makeText(this,"You have bought the " + sku + ". Excellent choice, adventurer!", Toast.LENGTH_LONG).show();
                 	 adapter =new TagListAdapter(MainActivity.this,GS_AL_Tags);
						list_tags.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						
						lockIcon.setVisibility(View.GONE);
						session.editor.putString("pro_status", "true");
						session.editor.commit();
						save_purchase_status();
                        }
                catch (Exception e){
        					System.out.println("Failed to parse data.");
        					e.printStackTrace();
        					
                }
        	}
		}
	}
	
	/**
	 * Creates an InAppPurchase record keyed by the account email. It pins the record locally and
	 * then saves it to the server only after the pin succeeds. The Restore button in
	 * ShowPurchaseDialog2 queries these records by the same email field.
	 */
	private void save_purchase_status() {
		
		 final ParseObject object = new ParseObject("InAppPurchase");
		 object.put("email_id", possibleEmail.trim());
		 object.put("purchase_status", true);
		 
		 // Pin object locally first
		 object.pinInBackground(new SaveCallback() {
		 public void done(ParseException e) {
		 if (e == null) {
		 // Saving object in background
		 object.saveInBackground();
		 }
		 }
		 });
		
	}

	/**
	 * Reports whether any installed service answers the billing bind intent, by querying the
	 * package manager for matching services.
	 */
	public static boolean isBillingAvailable(final Context context) {

	    final PackageManager packageManager = context.getPackageManager();
	    final Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
	    final List<ResolveInfo> list = packageManager.queryIntentServices(intent, 0);
	    return (list.size() > 0);
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * Shows an upgrade prompt. On "Upgrade!" it asks the billing service for the details of
	 * inappId and, when the response code is 0 (OK), requests a buy intent for the matching SKU
	 * and launches it with request code 1001.
	 */
	public void ShowPurchaseDialog(String title,String Message)
	{
		
		new AlertDialog.Builder(this).setTitle(title).setMessage(Message).setNegativeButton("Not yet!", new DialogInterface.OnClickListener() {


	          public void onClick(DialogInterface dialog, int which) {
	              
	          }
	      }).setPositiveButton("Upgrade!", new DialogInterface.OnClickListener() {

				
				public void onClick(DialogInterface dialog, int which) {
					
					ArrayList<String>  skuList = new ArrayList<String> ();
                    skuList.add(inappId);
                    Bundle querySkus = new Bundle();
                    querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
                    
					try {
						// Uses version 3 of the billing interface with the "inapp" type. Any
						// remote or JSON error, or a null mservice, ends in the catch without any
						// message to the user.
						Bundle skuDetails = mservice.getSkuDetails(3, getPackageName(), "inapp", querySkus);
						// ################# response code ##################
	                    int response = skuDetails.getInt("RESPONSE_CODE");
	                    if (response == 0) 
	                    {
	                            ArrayList<String> responselist = skuDetails.getStringArrayList("DETAILS_LIST");
	                            for (String thisResponse : responselist) {
	                            	JSONObject object = new JSONObject(thisResponse);
	                            	String sku = object.getString("productId");
	                                String price = object.getString("price");
	                                if (sku.equals(inappId))
	                                {
	                                	System.out.println("price " + price);
	                                	
	                                	// Passes the fixed string as the payload argument; the
	                                	// BUY_INTENT entry of the returned bundle holds the
	                                	// PendingIntent to launch.
	                                	PendingIntent pandingIntent = (PendingIntent) mservice.getBuyIntent(3, getPackageName(), sku, "inapp", "bGoa+V7g/yqDXvKRqq+JTFn4uQZbPiQJo4pf9RzJ").getParcelable("BUY_INTENT");
	                                	
	 					                // The result comes back to onActivityResult under request
	 					                // code 1001.
	 					                startIntentSenderForResult(pandingIntent.getIntentSender(), 1001, new Intent(), Integer.valueOf(0), Integer.valueOf(0),Integer.valueOf(0));
	                                	
	                                }
	                            }
	                    }
					} 
					catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).setIcon(android.R.drawable.ic_dialog_info).show();

	}
	
/**
 * Same upgrade flow as ShowPurchaseDialog, plus a Restore button that looks up an earlier purchase
 * on Parse by account email.
 */
public void ShowPurchaseDialog2(String title,String Message)
{
		
		new AlertDialog.Builder(this).setTitle(title).setMessage(Message).setNegativeButton("Not yet!", new DialogInterface.OnClickListener() {


	          public void onClick(DialogInterface dialog, int which) {
	              
	          }
	      }).setPositiveButton("Upgrade!", new DialogInterface.OnClickListener() {

				
				public void onClick(DialogInterface dialog, int which) {
					
					ArrayList<String>  skuList = new ArrayList<String> ();
                    skuList.add(inappId);
                    Bundle querySkus = new Bundle();
                    querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
                    
					try {
						Bundle skuDetails = mservice.getSkuDetails(3, getPackageName(), "inapp", querySkus);
						// ################# response code ##################
	                    int response = skuDetails.getInt("RESPONSE_CODE");
	                    if (response == 0) 
	                    {
	                            ArrayList<String> responselist = skuDetails.getStringArrayList("DETAILS_LIST");
	                            for (String thisResponse : responselist) {
	                            	JSONObject object = new JSONObject(thisResponse);
	                            	String sku = object.getString("productId");
	                                String price = object.getString("price");
	                                if (sku.equals(inappId))
	                                {
	                                	System.out.println("price " + price);
	                                	
	                                	PendingIntent pandingIntent = (PendingIntent) mservice.getBuyIntent(3, getPackageName(), sku, "inapp", "bGoa+V7g/yqDXvKRqq+JTFn4uQZbPiQJo4pf9RzJ").getParcelable("BUY_INTENT");
	                                	
	 					                startIntentSenderForResult(pandingIntent.getIntentSender(), 1001, new Intent(), Integer.valueOf(0), Integer.valueOf(0),Integer.valueOf(0));
	                                	
	                                }
	                            }
	                    }
					} 
					catch (Exception e) {
						e.printStackTrace();
					}
				
				}
		}).setNeutralButton("Restore", new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
				
				try
				{
					// Loading object in background
					 final ProgressDialog dialogRestore = new ProgressDialog(MainActivity.this);
					 dialogRestore.setMessage("Loading...");
					 dialogRestore.show();
					 
					 // Refreshes possibleEmail first, because the lookup is keyed on it.
					 getEmailId();
					 ParseQuery<ParseObject> object = new ParseQuery<ParseObject>("InAppPurchase");
					 object.whereEqualTo("email_id", possibleEmail.trim());
					 
					 // If no record matches, Parse reports an error, so that case reaches the "not
					 // available" toast. The progress dialog is dismissed on both paths.
					 object.getFirstInBackground(new GetCallback<ParseObject>() {
					 public void done(ParseObject object, ParseException exception) {
					 
						 if (exception == null)
						 {
							 dialogRestore.dismiss();
							 // Got object
							 if((object.getBoolean("purchase_status")))
							 {
							 // Restoring sets only the preference; the lock icon is hidden the
							 // next time onResume runs.
							 session.editor.putString("pro_status", "true");
							 session.editor.commit();
							 Toast.makeText(getApplicationContext(), "Restore successful have fun!", 0).show();
							 }
							 else
							 {
								 Toast.makeText(getApplicationContext(), "Restore not available. You have to purchase first", 0).show(); 
							 }
						 }
						 else
						 {
							 dialogRestore.dismiss();
							 Toast.makeText(getApplicationContext(), "Restore not available. You have to purchase first" , 0).show();
						 }
						
					 }
					 });
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		}).setIcon(android.R.drawable.ic_dialog_info).show();
		
	
}

	
	@Override
	public void colorSelected(Integer color) {
	}
	
}
