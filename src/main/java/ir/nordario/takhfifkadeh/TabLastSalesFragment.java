/*
 * Shows a scrollable list of sales of discount type "0". The list starts from local data, is
 * filtered by a city spinner, and grows by paging a SOAP web service when the user scrolls to its
 * end. Each page request runs on a background thread. That thread parses delimited rows, saves
 * pictures and rows into the local Stores, Sales and Cats data, and collects the new rows in li2.
 * Results return to the UI thread through three Handler subclasses: UIHandler appends rows,
 * setLoadingInvisible hides the loading text with a toast, and readFromDB reloads local data after
 * a failure. The flag field, shared by the scroll listener and these handlers, gates when a new
 * fetch may start.
 */
package ir.nordario.takhfifkadeh;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import ir.nordario.classes.Cats;
import ir.nordario.classes.Data;
import ir.nordario.classes.MyTools;
import ir.nordario.classes.Sales;
import ir.nordario.classes.SalesList;
import ir.nordario.classes.Stores;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;

public class TabLastSalesFragment extends Fragment {
	/**
	 * Taken from the inflated layout in onCreateView and used later for local data, file output,
	 * toasts and intents, so it is null until the view is created.
	 */
	private Context context;
	
	LinearLayout lin_layout;
	SalesList sales_list;
	/**
	 * Rows parsed by the latest fetch; the background thread replaces it, and UIHandler reads it
	 * after its message arrives.
	 */
	List<SalesList> li2;
	ListView lv;
	TextView loading;	
	Spinner citySpin;
	ArrayAdapter<String> spinnerArrayAdapter;
	
	/**
	 * The namespace and method name build the SoapObject, SOAP_ACTION is passed with the call, and
	 * URL is the endpoint given to AndroidHttpTransport.
	 */
	String NAMESPACE = "http://www.sales-service.example";
	String METHOD_NAME = "SearchShopDiscountByDiscountTypeCity";
	String SOAP_ACTION = "http://www.sales-service.example/SearchShopDiscountByDiscountTypeCity";
	
	String URL = "http://www.sales-service.example/DiscountWebService/service1.asmx";

	/**
	 * saleID of the last row visible when the end was reached, sent as last_id so the service
	 * returns the rows that follow it.
	 */
	String lastSaleID;
	
	/**
	 * Replaced on each city choice; the scroll listener, item clicks and the handlers all read
	 * this field, so they act on whichever adapter was built last.
	 */
	ArrayAdapter<SalesList> arr_adap = null;
	List<SalesList> li = new ArrayList<SalesList>();	
	boolean flag = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
        lin_layout = (LinearLayout)inflater.inflate(R.layout.fragment_main_tab_last_sales, container, false);
        context = lin_layout.getContext();
        // The handlers are created here on the UI thread, so messages sent to them from the fetch
        // thread run on the UI thread, where views may be changed.
        final UIHandler uiHandler = new UIHandler();
        final Handler loadingHandler = new setLoadingInvisible();
        final Handler dbHandler = new readFromDB();
        lv = (ListView) lin_layout.findViewById(R.id.mainTabLastSalesLV);
        loading = (TextView) lin_layout.findViewById(R.id.mainTabLastSalesLoadingTV);
    	citySpin = (Spinner)lin_layout.findViewById(R.id.mainTabLastSalesSpnr);
    	ImageView img = (ImageView) lin_layout.findViewById(R.id.mainTabLastSalesImg);
    	img.startAnimation(AnimationUtils.loadAnimation(context, R.anim.rotate));
    	lv.startAnimation(AnimationUtils.loadAnimation(context, R.anim.bounce_btu));

        // City names come from local Stores data; the spinner position is later used to read the
        // chosen city back from this adapter.
        spinnerArrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, new Stores().List_City(context));
		spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        citySpin.setAdapter(spinnerArrayAdapter);
        
        citySpin.setOnItemSelectedListener(
         		new AdapterView.OnItemSelectedListener() {
         			@Override
         			public void onItemSelected(AdapterView<?> adapter, View v, int i, long lng) {
         		    	// Choosing a city rebuilds the adapter from the local store for that city.
         		    	// The list the scroll listener grows is therefore replaced by the new one,
         		    	// and its paging starts again.
         		    	flag = false;
         		    	arr_adap = new SalesRowViewer(context, li);
         		    	String city = spinnerArrayAdapter.getItem(i);
         		    	// Reads local sales of type "0" for the raw city name; only the fetch maps
         		    	// one entry to -1 before sending.
         		    	List<SalesList> tmp = new Sales().List_show_bycity(context, "0", city);
                		arr_adap.clear();
                		if(li.size()==0) {
                    		for (int a = 0 ; a < tmp.size(); a++) {
                        		arr_adap.add(tmp.get(a));
                    		}
                		}                		
                		lv.setAdapter(arr_adap);
                		lv.refreshDrawableState();
         			}

         			@Override
         			public void onNothingSelected(AdapterView<?> adapterview) {
         				return;
         			}
         		});
        
		lv.setItemsCanFocus(false);
    	arr_adap = new SalesRowViewer(context, li);
		// Initial content before any city is chosen: all local sales of type "0".
		List<SalesList> tmp = new Sales().List_show(context, "0");
		if(li.size()==0) {
    		for(int i = 0 ; i < tmp.size(); i++) {
        		arr_adap.add(tmp.get(i));
    		}
		}

		lv.setAdapter(arr_adap);
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			 
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The clicked position indexes the adapter, and that row's storeID is passed to
				// Detail as the "StoreID" extra.
				String s = arr_adap.getItem(arg2).getstoreID();
				Log.w("storeID...............", s);
				Intent intent = new Intent(context, Detail.class);//call another page
		        intent.putExtra("StoreID", s);
		        startActivity(intent);
			}
        });


		// Without a connection at creation time no scroll listener is installed, so this view
		// stays limited to local data.
		if (new MyTools().haveNetworkConnection(context)) {
			// fetch the next page from the server once the list is scrolled to its end
			lv.setOnScrollListener(new AbsListView.OnScrollListener() {
	        @Override
	        public void onScrollStateChanged(AbsListView view, int scrollState) { }
	            @Override
	            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Example: firstVisibleItem 15 and visibleItemCount 5 with totalItemCount 20
                    // give lastItem 20, the end of the list, so the next page is requested after
                    // the row at position 19. The lastItem>0 test stops an empty list from reading
                    // position -1.
                    final int lastItem = firstVisibleItem + visibleItemCount;
                    if (new MyTools().haveNetworkConnection(context)) {
	                    if (StartActivity.network && lastItem == totalItemCount && lastItem>0) {
		                    lastSaleID = arr_adap.getItem(lastItem - 1).getsaleID();
		                    Log.w("LastNewsID*****************", lastSaleID + "--" + lastItem);
		           		 	final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		           		 	SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);

		           		 	PropertyInfo propInfo2 = new PropertyInfo();
		           		 	propInfo2.setName("last_id");
		           		 	propInfo2.setValue(lastSaleID);
		           		 	propInfo2.setType(String.class);
		           		 	Request.addProperty(propInfo2);
		           		 	
		           		 	PropertyInfo propInfo3 = new PropertyInfo();
		           		 	propInfo3.setName("discount_type");
		           		 	propInfo3.setValue("0");
		           		 	propInfo3.setType(String.class);
		           		 	Request.addProperty(propInfo3);
		           		 	
		           		 	// The city comes from the spinner's current position; the entry equal
		           		 	// to the literal below is sent as -1 instead of a name.
		           		 	String city = spinnerArrayAdapter.getItem(citySpin.getSelectedItemPosition());
		           	    	if(city.equals("همه"))	city="-1";
		           	    	PropertyInfo propInfo4 = new PropertyInfo();
		           		 	propInfo4.setName("city");
		           		 	propInfo4.setValue(city);
		           		 	propInfo4.setType(String.class);
		           		 	Request.addProperty(propInfo4);

		           		 	// dotNet is set as ksoap2 expects for .NET services such as this .asmx
		           		 	// endpoint.
		           		 	envelope.dotNet = true;
		           		 	envelope.setOutputSoapObject(Request);
		           		 	
	                		// A thread object is built on every end-of-list scroll event, but flag
	                		// decides whether it is started.
	                		Thread td = new Thread(new Runnable() {
				    	    	public void run() {
			           		 		try {
										AndroidHttpTransport androidHttpTransport = new AndroidHttpTransport(URL);
										androidHttpTransport.call(SOAP_ACTION, envelope);
										SoapObject response = (SoapObject) envelope.getResponse();
										
										int count = response.getPropertyCount();
										String[] s = new String[count];
										// A new list for each fetch, so UIHandler adds only this
										// page's rows.
										li2 = new ArrayList<SalesList>();
										li2.clear();

										// An empty reply sends no UIHandler message. Only the
										// loading text is hidden and a toast is shown. flag
										// stays set: the list is at its end for this city.
										if (count == 0) {
											Message loadingM = loadingHandler.obtainMessage();
											loadingHandler.sendMessage(loadingM);
										}
										
										for (int i = 0; i < count; i++) {
									        if(response.getProperty(i) != null) {
								        		s[i] = response.getProperty(i).toString();
												Log.w("Scroll^^^^^^^^^^^^^^^^", s[i]);
										        // Only non-empty entries containing ';' are parsed;
										        // other entries are skipped but still count toward
										        // count.
										        if(s[i] != null && s[i] != "" && s[i].contains(";")){
										        	// The limit -1 keeps trailing empty fields, so
										        	// positions stay fixed. A row must reach index 19; a
										        	// shorter row throws and sends the whole page to the
										        	// catch below.
										        	String[] seperated = s[i].split(";", -1);
													sales_list = new SalesList(); 

													// Field 9 holds the Base64 picture. It is written to
													// a private file named from the store ID in field 0
													// plus ".jpg", the same name saved with the store.
													byte[] picByte = Base64.decode(seperated[9], Base64.DEFAULT);
							        				FileOutputStream fos = context.openFileOutput(seperated[0] + ".jpg", Context.MODE_PRIVATE);
							    			        new Data().Write_pic_recive(fos, picByte);

							                		// Each row is saved locally as a store, a sale and a
							                		// category, so later local reads by city can show it
							                		// without the network.
							                		new Stores().Insert_Store(seperated[0], seperated[1], seperated[2], seperated[0] + ".jpg", seperated[3], seperated[4], seperated[5], seperated[10], seperated[7], seperated[19], seperated[6], seperated[8], context);
							                		new Sales().Insert_Sale(seperated[11], seperated[0], seperated[12], seperated[15], seperated[16], seperated[13], seperated[14], seperated[17], context);
								                	new Cats().Insert_Cat(seperated[2], seperated[18], "", context);
									                // The list row keeps only the fields the list shows;
									                // saleType is fixed at "0" to match the
									                // discount_type sent.
									                sales_list.setsaleID(seperated[11]);
									                sales_list.setstoreID(seperated[0]);
									                sales_list.setdesc(seperated[12]);
									                sales_list.setfromPercent(seperated[15]);
									                sales_list.settoPercent(seperated[16]);
									                sales_list.setfromDate(seperated[13]);
									                sales_list.settoDate(seperated[14]);
									                sales_list.setsaleType("0");
									                li2.add(sales_list); 
										        	
									        	}					        
							           		 }	
								        }
										// Any non-empty reply notifies UIHandler, even if every
										// entry was skipped and li2 is empty.
										if(count>0) {
		                    				Message msg = uiHandler.obtainMessage();
		                    				uiHandler.sendMessage(msg);
										}
				    				} catch (Exception e) {
				    					// Any failure, such as a network error, a bad cast or a
				    					// short row, triggers both fallbacks: hiding the loading
				    					// text with a toast, then a reload from local data.
				    					e.printStackTrace();
										Message loadingM = loadingHandler.obtainMessage();
										loadingHandler.sendMessage(loadingM);
				    				    Message dbM = dbHandler.obtainMessage();
				    				    dbHandler.sendMessage(dbM);
				    				} 
				    	    	}
			           		 });
                			// flag stops a second fetch thread from starting while one is running.
                			// UIHandler clears it after adding rows, readFromDB after a failure, and
                			// picking a city after an empty reply.
                			if(!flag) {
		           		 		flag = true;
		           		 		loading.setVisibility(View.VISIBLE);
		                		td.start();
                			}
	                    }
                    }			   
	            }
	        });		
	        
		}

		return lin_layout;
	}


	/**
	 * Runs on the UI thread after a page arrives. It appends li2 to the current adapter, hides the
	 * loading text and clears flag so the next fetch can start.
	 */
	@SuppressLint("HandlerLeak")
	public class UIHandler extends Handler {
		@Override
        public void handleMessage(Message msg) {
          super.handleMessage(msg);
          lv.setItemsCanFocus(false);
          for (int i = 0 ; i < li2.size(); i++) {
          	arr_adap.add(li2.get(i));
      		}
          flag = false;
      	  loading.setVisibility(View.GONE);
      	  
        }
      }

    /**
     * Fallback after a failed fetch. It rebuilds the list from locally stored sales of the chosen
     * city, attaches it to the list view again and allows another fetch.
     */
    public class readFromDB extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
      	  	loading.setVisibility(View.GONE);
            flag = false;
            arr_adap.clear();
            // Uses the spinner's city name as is, without the -1 mapping the request applies.
            List<SalesList> tmp = new Sales().List_show_bycity(context, "0", spinnerArrayAdapter.getItem(citySpin.getSelectedItemPosition()));
    		if(li.size()==0) {
        		for(int i = 0 ; i < tmp.size(); i++) {
            		arr_adap.add(tmp.get(i));
        		}
    		}

    		lv.setAdapter(arr_adap);
        }
    }

    /**
     * Used for empty replies and failures. It hides the loading text and shows a long toast, but
     * it leaves flag unchanged.
     */
    public class setLoadingInvisible extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
      	  	loading.setVisibility(View.GONE);
            Toast.makeText(context, "مشكل در برقراري ارتباط با سرور!!!", Toast.LENGTH_LONG).show();
        }
    }

}
