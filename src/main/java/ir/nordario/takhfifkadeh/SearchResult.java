/*
 * Shows the stores that match a search query. The stores come page by page from a SOAP service and
 * are displayed from the local database. handleIntent reads the query from an ACTION_SEARCH
 * intent, wires up the list, and starts a background request with last_id -1. Scrolling to the end
 * asks for the next page, using the id of the last shown store. Each worker thread splits the
 * semicolon-separated records, saves each picture to a private file, inserts store, sale or
 * new-collection and category rows, and then posts to handlers on the main thread. readFromDB
 * rebuilds the list from Stores.List_show_search_like for the query, and the shared flag lets only
 * one request run at a time.
 */
package ir.nordario.takhfifkadeh;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NavUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import ir.nordario.classes.Cats;
import ir.nordario.classes.Data;
import ir.nordario.classes.MyTools;
import ir.nordario.classes.NewCollections;
import ir.nordario.classes.Sales;
import ir.nordario.classes.Stores;
import ir.nordario.classes.StoresList;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;

@SuppressLint("HandlerLeak")
public class SearchResult extends Activity {

	String NAMESPACE ="http://www.mobile-takhfifkadeh.ir";
	String METHOD_NAME ="SearchShopByName";
	String SOAP_ACTION = "http://www.mobile-takhfifkadeh.ir/SearchShopByName";
	String URL ="http://www.mobile-takhfifkadeh.ir/DiscountWebService/Service1.asmx";
	
	
	/**
	 * Adapter over li, created in handleIntent; after that it is changed only by readFromDB and
	 * UIHandler on the main thread.
	 */
	ArrayAdapter<StoresList> arr_adap =null;
	List<StoresList> li = new ArrayList<StoresList>();
	
	private Context context;
	String query;
	ListView lv;
	/**
	 * True while a page request is running. It is set before each worker thread starts and cleared
	 * only by UIHandler, so an empty or failed first page leaves it true and stops scroll paging.
	 */
	boolean flag = false;
	TextView loading;
	List<StoresList> li2;
	/**
	 * Store id of the last adapter row, sent as last_id so the service returns the page after that
	 * store.
	 */
	String lastStoreID;
	String goodName;
	int storeID;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_result);
		this.context=this;
		 loading=(TextView)findViewById(R.id.searchResultLoadingTV);
		 
		 ActionBar actionBar = getActionBar();
	        //set a Background color
	        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
	        actionBar.setDisplayHomeAsUpEnabled(true);
	        Drawable d = getResources().getDrawable(R.drawable.redback);
	        actionBar.setBackgroundDrawable(d);
		
	        
	        // A first launch and a new search delivered through onNewIntent both go through
	        // handleIntent.
	        handleIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
	    handleIntent(intent);
	}

	@SuppressLint("HandlerLeak")
	private void handleIntent(Intent intent) {
		// Any other action leaves the screen as laid out, with no adapter, no listeners and no
		// request.
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
	        query = intent.getStringExtra(SearchManager.QUERY);
	        setTitle("نتايج جستجو : '"+query+"'");
	        
	        //select list view 
	        arr_adap = new StoresRowViewer(context, li);
			lv= (ListView) findViewById(R.id.searchResultLV);
			lv.setAdapter(arr_adap);
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					
					
					// Takes the store id from the adapter row at the clicked position and opens
					// Detail with it under the "StoreID" key.
					String storeID=arr_adap.getItem(position).getstoreID();
					Intent intent = new Intent(context, Detail.class);
					intent.putExtra("StoreID", storeID);
					startActivity(intent);
				}
		    });
			
			// These handlers are created on the main thread, so their handleMessage bodies run
			// there even when the worker threads send to them, which is what lets them touch the
			// views.
			final Handler uiHandler = new UIHandler();
			final Handler loadingInvisibleHandler = new setLoadingInvisible();
			final Handler readDbHandler = new readFromDB();
			
			//call service at first time
			SoapSerializationEnvelope envelope =new SoapSerializationEnvelope(SoapEnvelope.VER11);
			SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
			
			PropertyInfo pi =new PropertyInfo();
			pi.setName("last_id");
			// -1 asks for the first page; later requests send the id of the last loaded store
			// instead.
			pi.setValue("-1");
			pi.setType(String.class);
			Request.addProperty(pi);
			
			PropertyInfo pi2 = new PropertyInfo(); 
			pi2.setName("name");
			pi2.setValue(query);
			pi2.setType(String.class);
			Request.addProperty(pi2);
			
			// dotNet makes ksoap2 encode the request in the form an ASP.NET .asmx service expects.
			envelope.dotNet =true;
			envelope.setOutputSoapObject(Request);
			
			loading.setVisibility(View.VISIBLE);
			
			
			Thread thread=new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						AndroidHttpTransport androidHttpTransport = new AndroidHttpTransport(URL);
						androidHttpTransport.call(SOAP_ACTION, envelope);
						
						SoapObject response =(SoapObject)envelope.getResponse();
						// Each property of the response is one store record string.
						int count = response.getPropertyCount();
						String[] tmp= new String[count];
						li2=new ArrayList<StoresList>();
						li2.clear();
						
						// An empty response still refreshes the list from local rows, but no
						// UIHandler message is sent, so flag stays true.
						if (count==0){	readDbHandler.sendMessage(readDbHandler.obtainMessage());		}
						
						for (int i = 0; i < count; i++) {
							if(response.getProperty(i)!=null){
								tmp[i]=response.getProperty(i).toString();
								Log.w("Search First^^^^^^^^^^^^^^^^",tmp[i]);
								
								if (tmp[i]!=null && tmp[i]!="" && tmp[i].contains(";")) {
									// The -1 limit keeps trailing empty fields, so a record ending
									// in ";;" still yields every index up to 19; a record with
									// fewer fields throws and lands in the catch.
									String[]  separated = tmp[i].split(";", -1);
									  byte[] bytePic = Base64.decode(separated[9], Base64.DEFAULT);
									  // The picture goes into a private file named after field 0,
									  // and the same name is stored with the store so
									  // StoresRowViewer can load it later.
									  FileOutputStream fos=context.openFileOutput(separated[0]+".jpg",Context.MODE_PRIVATE);
									  new Data().Write_pic_recive(fos, bytePic);
									  
									  new Stores().Insert_Store(separated[0], separated[1], separated[2], separated[0]+".jpg", separated[3], separated[4], separated[5],separated[10],separated[7],separated[19],separated[6],separated[8], context);
									  // A field 17 of "1" stores the record as a new collection;
									  // any other value stores it as a sale, with field 17 passed
									  // along.
									  if(separated[17].equals("1")){
										  new NewCollections().Insert_NC(separated[11], separated[0], separated[12], separated[13], separated[14], context);
									  }else{
										  new Sales().Insert_Sale(separated[11], separated[0], separated[12], separated[15], separated[16], separated[13], separated[14],separated[17], context);
									  
									  }
									  new Cats().Insert_Cat(separated[2], separated[18],"", context);
									}
								}
							
							
						}
						// UIHandler then allows the next page to be fetched
						if (count>0){readDbHandler.sendMessage(readDbHandler.obtainMessage()); uiHandler.sendMessage(uiHandler.obtainMessage());}
					} catch (Exception e) {
						// Any failure, such as a network error or a record with too few fields,
						// stops the loop. Rows inserted before the failure stay, and the list is
						// reloaded from them after the toast.
						e.printStackTrace();
						loadingInvisibleHandler.sendMessage(loadingInvisibleHandler.obtainMessage());
						readDbHandler.sendMessage(readDbHandler.obtainMessage());
					}

				}
			});
			
			// The thread starts only when flag is false, so a repeated search made while flag is
			// still true from an earlier empty or failed request sends nothing.
			if (flag==false) {
				flag=true;
				thread.start();
			}
			
			
			//listview onscrolllistener
			lv.setOnScrollListener(new AbsListView.OnScrollListener(){
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					
					// Example: with 12 as the first visible row, 8 visible and 20 in total,
					// lastItem is 20, which equals the total, so the row at index 19 supplies
					// last_id.
					final int lastItem = firstVisibleItem + visibleItemCount;
					// Paging needs a live connection, a successful startup sync
					// (StartActivity.network) and a non-empty list scrolled to its end.
					if(new MyTools().haveNetworkConnection(context)){
					if(StartActivity.network){
					if(lastItem == totalItemCount){
					if(lastItem>0){
						//use some functions to get last item and get new results from web service
						lastStoreID=arr_adap.getItem(lastItem-1).getstoreID();
						SoapSerializationEnvelope envelope =new SoapSerializationEnvelope(SoapEnvelope.VER11);
						SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
						
						PropertyInfo pi =new PropertyInfo();
						pi.setName("last_id");
						pi.setValue(lastStoreID);
						pi.setType(String.class);
						Request.addProperty(pi);
						
						PropertyInfo pi2 = new PropertyInfo(); 
						pi2.setName("name");
						pi2.setValue(query);
						pi2.setType(String.class);
						Request.addProperty(pi2);
						
						envelope.dotNet =true;
						envelope.setOutputSoapObject(Request);
						
						Thread thread=new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									AndroidHttpTransport androidHttpTransport = new AndroidHttpTransport(URL);
									androidHttpTransport.call(SOAP_ACTION, envelope);
									
									SoapObject response =(SoapObject)envelope.getResponse();
									int count = response.getPropertyCount();
									String[] tmp= new String[count];
									
									
									for (int i = 0; i < count; i++) {
										if(response.getProperty(i)!=null){
											tmp[i]=response.getProperty(i).toString();
											Log.w("Search First^^^^^^^^^^^^^^^^",tmp[i]);
											
											if (tmp[i]!=null && tmp[i]!="" && tmp[i].contains(";")) {
												String[]  separated = tmp[i].split(";", -1);
												  byte[] bytePic = Base64.decode(separated[9], Base64.DEFAULT);
												  FileOutputStream fos=context.openFileOutput(separated[0]+".jpg",Context.MODE_PRIVATE);
												  new Data().Write_pic_recive(fos, bytePic);
												  Log.w("Separated length",String.valueOf(separated.length));
												  new Stores().Insert_Store(separated[0], separated[1], separated[2], separated[0]+".jpg", separated[3], separated[4], separated[5],separated[10],separated[7],separated[19],separated[6],separated[8], context);
												  if(separated[17].equals("1")){
													  new NewCollections().Insert_NC(separated[11], separated[0], separated[12], separated[13], separated[14], context);
												  }else{
													  new Sales().Insert_Sale(separated[11], separated[0], separated[12], separated[15], separated[16], separated[13], separated[14],separated[17], context);
												  
												  }
												  new Cats().Insert_Cat(separated[2], separated[18],"", context);
												  
													
												}
											}
									}
									// the list is read again with the page's stores; an empty page leaves flag set
									readDbHandler.sendMessage(readDbHandler.obtainMessage());
									if (count>0){uiHandler.sendMessage(uiHandler.obtainMessage());}
								} catch (Exception e) {
									e.printStackTrace();
									loadingInvisibleHandler.sendMessage(loadingInvisibleHandler.obtainMessage());
									readDbHandler.sendMessage(readDbHandler.obtainMessage());
								}

							}
						});
								
						// onScroll fires again and again while the list sits at the bottom; the
						// flag check lets only the first call start its thread, although every
						// call builds an envelope and a thread.
						if (flag==false) {
								flag=true;
								loading.setVisibility(View.VISIBLE);
								thread.start();
							}
						}
						}
					}
					}
						}

				@Override public void onScrollStateChanged(AbsListView view, int scrollState) {}
				});
			
	    }
	}
	
	
	
@Override
public boolean onCreateOptionsMenu(Menu menu) {
	getMenuInflater().inflate(R.menu.search, menu);
	return true;
}
@Override
public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
       
		// The settings item is consumed without any action.
		case R.id.action_settings:
            return true;
        case android.R.id.home:
            // The up arrow enabled in onCreate leads here and returns to the parent activity.
            NavUtils.navigateUpFromSameTask(this);
            return true;
        default:
            return super.onOptionsItemSelected(item);
    }
}
	
	
	
/**
 * Runs on the main thread after a failed request: hides the loading text and shows a long toast,
 * but leaves flag as it is.
 */
public class setLoadingInvisible extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			loading.setVisibility(View.GONE);
			Toast.makeText(context, "مشكل در برقراري ارتباط با سرور!!!", Toast.LENGTH_LONG).show();
		}
	}
	
	//ui handler
	
	@SuppressLint("HandlerLeak")
	public class UIHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Appends the entries of li2 to the adapter, then clears flag so the next scroll to
			// the bottom can request another page.
			lv.setItemsCanFocus(false);
			for (int i = 0; i < li2.size(); i++) {
				arr_adap.add(li2.get(i));
			}
			flag=false;
			loading.setVisibility(View.GONE);
		}
	}
	
	@SuppressLint("HandlerLeak")
	public class readFromDB extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The visible list is rebuilt from the local database rather than from the response,
			// so stores saved by the startup sync or by earlier pages also show if the query
			// lookup returns them.
			loading.setVisibility(View.GONE);
           lv.setVisibility(View.VISIBLE);
           arr_adap.clear();
			
			List<StoresList> tmp = new Stores().List_show_search_like(context, query);
			
			if (li.size()==0) {
				for (int i = 0; i < tmp.size(); i++) {
					arr_adap.add(tmp.get(i));
				}
			}
		       // Setting the adapter again after the refill redraws the list from its first row.
		       lv.setAdapter(arr_adap);
		       
		    }
		}
}
