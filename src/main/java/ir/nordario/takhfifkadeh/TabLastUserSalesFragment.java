/*
 * Shows a list of sales of type "3". It is first filled from locally stored data and then extended
 * page by page from a SOAP web service as the user scrolls to the end. A city spinner filters the
 * local rows, and the chosen city is also sent with each server request. A background thread
 * fetches a page and caches each record's picture, store, sale and category locally. It hands
 * results back through three Handlers: one appends rows, one hides the loading text with an error
 * toast, and one reloads the list from local data.
 */
package ir.nordario.takhfifkadeh;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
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

public class TabLastUserSalesFragment extends Fragment
{
	LinearLayout lin_layout;
	ListView lv;
	SalesList sales_list;
	TextView loading;
	/**
	 * Endpoint settings for the single SOAP operation called when the list is scrolled to its end.
	 */
	String NAMESPACE="http://www.shop-offers.example";
	String METHOD_NAME="SearchShopDiscountByDiscountTypeCity";
	String SOAP_ACTION="http://www.shop-offers.example/SearchShopDiscountByDiscountTypeCity";
	String URL="http://www.shop-offers.example/DiscountWebService/service1.asmx";
	/**
	 * Rows parsed by the latest fetch; the worker thread replaces this list and UIHandler reads it
	 * once its message arrives.
	 */
	List<SalesList> li2;
	/**
	 * Sale ID of the last row shown, sent as last_id so the server returns the page that follows
	 * it.
	 */
	String lastSaleID;
	private Context context;
	ArrayAdapter<SalesList> arr_adap=null;
	ArrayAdapter<String> spinnerArrayAdapter;
	Spinner citySpin;
	/**
	 * Backing list passed to every SalesRowViewer built here, so it lives as long as the fragment
	 * and not just its view.
	 */
	List<SalesList> li = new ArrayList<SalesList>();
	/**
	 * True while a page fetch is running, so scroll events do not start a second one, and after
	 * an empty reply. It is cleared after results are appended, after a failure, or when a city
	 * is picked.
	 */
	boolean flag=false;
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
    	lin_layout=(LinearLayout) inflater.inflate(R.layout.fragment_main_tab_last_user_sales, container, false);
        context=lin_layout.getContext();
        // These Handlers are created on the main thread and bound to its Looper, so messages sent
        // from the fetch thread run their handleMessage on the UI thread, where views may be
        // touched.
        Handler uiHandler=new UIHandler();
		Handler loadingHandler=new setLoadingInvisible();
		Handler dbHandler=new readFromDB();
		lv = ((ListView) lin_layout.findViewById(R.id.mainTabLastUserSalesLV));
		loading=(TextView)lin_layout.findViewById(R.id.mainTabLastUserSalesLoadingTV);
		citySpin=(Spinner)lin_layout.findViewById(R.id.mainTabLastUserSalesSpnr);
		ImageView	img=(ImageView)lin_layout.findViewById(R.id.mainTabLastUserSalesImg);
		img.startAnimation(AnimationUtils.loadAnimation(context,R.anim.rotate));
		lv.startAnimation(AnimationUtils.loadAnimation(context,R.anim.bounce_btu));
        // City names come from local store data, not from the server.
        spinnerArrayAdapter = new ArrayAdapter<String>(context,android.R.layout.simple_spinner_item,new Stores().List_City(context));
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        citySpin.setAdapter(spinnerArrayAdapter);
        citySpin.setOnItemSelectedListener(new OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) 
			{
				// Each city change builds a fresh adapter over li and refills it from locally
				// stored sales for that city, which pages from its own end.
				flag=false;
				arr_adap=new SalesRowViewer(context,li);
				String city=spinnerArrayAdapter.getItem(position);
				List<SalesList> tmp=new Sales().List_show_bycity(context, "3", city);
				arr_adap.clear();
				if(li.size()==0)
				{
					for(int i=0 ; i<tmp.size();i++)
					{
						arr_adap.add(tmp.get(i));
					}
				}
				lv.setAdapter(arr_adap);
				lv.refreshDrawableState();
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) 
			{
			}
		});
        Button saleRegBtn=(Button)lin_layout.findViewById(R.id.mainTabLastUserSalesRegBtn);
        saleRegBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent insale = new Intent(context, SaleReg.class);
				startActivity(insale);
			}
		});
        lv.setItemsCanFocus(false);
		// Initial fill uses all local sales of type "3" with no city filter; rows are added only
		// when li is still empty.
		arr_adap=new SalesRowViewer(context,li);
		List<SalesList> tmp=new Sales().List_show(context, "3");
    	if(li.size()==0)
    	{
		   for(int i=0 ; i<tmp.size();i++)
		   {
			   arr_adap.add(tmp.get(i));
		   }
    	}
		lv.setAdapter(arr_adap);
		lv.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0,View arg1,int arg2,long arg3)
			{
			   // arg2 is the tapped row's position; that sale's store ID and the fixed sale type
			   // "3" are passed to the detail screen.
			   String storeID=arr_adap.getItem(arg2).getstoreID();
			   Log.w("storeID...............", storeID);
			   
			   Intent intent = new Intent(context, DetailGroupSale.class); 
			   intent.putExtra("StoreID",storeID);
			   intent.putExtra("SaleType","3");
			   startActivity(intent);
			}
		});
	    // The scroll listener is installed only if a connection exists when the view is created;
	    // otherwise the list stays local-only for this view.
	    if((new MyTools().haveNetworkConnection(context)))
		{
			lv.setOnScrollListener(new OnScrollListener() 
			{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) 
			{
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) 
			{
			 // For example, firstVisibleItem 10 and visibleItemCount 5 with 15 rows give lastItem
			 // 15, which equals totalItemCount, so row 14's sale ID is sent.
			 int lastItem=firstVisibleItem+visibleItemCount;
			 // load the next page from the server when the end of the list is reached
			 if((new MyTools().haveNetworkConnection(context))&&(StartActivity.network))
			 {
			  if(lastItem==totalItemCount)
			  {
					// Skips the empty list, where there is no last row to page from.
					if(lastItem>0)
					{
					 lastSaleID=arr_adap.getItem(lastItem-1).getsaleID();
                    Log.w("LastNewsID*****************",lastSaleID+"--"+lastItem);
                    
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
    	            SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
    	            PropertyInfo ProInfo1= new PropertyInfo();
    	            ProInfo1.setName("last_id");
    	            ProInfo1.setValue(lastSaleID);
    	            ProInfo1.setType(String.class);
    	            Request.addProperty(ProInfo1);
    	            PropertyInfo ProInfo2= new PropertyInfo();
    	            ProInfo2.setName("discount_type");
    	            ProInfo2.setValue("3");
    	            ProInfo2.setType(String.class);
    	            Request.addProperty(ProInfo2);
    	            
    	            // The selected spinner entry equal to this literal is sent as "-1"; any other
    	            // city name is sent unchanged.
    	            String city=spinnerArrayAdapter.getItem(citySpin.getSelectedItemPosition());
					if(city.equals("همه"))
						city="-1";
	   			   
		            PropertyInfo ProInfo3= new PropertyInfo();
		            ProInfo3.setName("city");
		            ProInfo3.setValue(city);
		            ProInfo3.setType(String.class);
		            Request.addProperty(ProInfo3);
	   			   
    	            // Makes ksoap2 encode the request the way .NET asmx services expect.
    	            envelope.dotNet = true;
    	            envelope.setOutputSoapObject(Request);
    				// The envelope and thread are built on every qualifying scroll callback, but
    				// the thread is started below only when no fetch is running.
    				Thread	thread = new Thread(new Runnable()
    				{
						@Override
						public void run()
						{
					     try 
					     {
							AndroidHttpTransport androidHttpTransport = new AndroidHttpTransport(URL);
							androidHttpTransport.call(SOAP_ACTION, envelope);
		    	            SoapObject response = (SoapObject) envelope.getResponse();
		    	            // Each property of the response is one record held as ';'-separated
		    	            // text.
		    	            int size=response.getPropertyCount();
		    	            String[] Result=new String[size];
		    	            // A fresh list per fetch keeps UIHandler from appending rows of an
		    	            // earlier page a second time.
		    	            li2=new ArrayList<SalesList>();
		    	            li2.clear();
		    	            // An empty reply hides the loading text and shows the error toast.
		    	            // Nothing is appended, and flag stays set: the list is at its end
		    	            // for this city.
		    	            if(size==0)
							   loadingHandler.sendMessage(loadingHandler.obtainMessage());
							for(int i=0;i<size;i++)
				            {
		         		     if(response.getProperty(i)!=null)
		         		     {
			          		  Result[i]=response.getProperty(i).toString();
			          		  Log.w("Scroll^^^^^^^^^^^^^^^^",Result[i]);
			          		  // Null records and records without ';' are skipped without error.
			          		  if((Result[i]!=null)&&(Result[i]!="")&&(Result[i].contains(";")))
				     		  {
			          			  // The -1 limit keeps trailing empty fields, so an index resolves
			          			  // whenever the record has enough fields. Indices up to 19 are
			          			  // read, so a record with fewer than 20 fields throws, and the
			          			  // page goes to the catch below.
			          			  String[] getData=Result[i].split(";", -1);
									sales_list =new SalesList(); 
									// Field 9 is a Base64 picture, written to a private file named
									// after the store ID. Each new record for a store overwrites
									// that file, and its name is what Insert_Store records.
									byte[] bytePic=Base64.decode(getData[9], Base64.DEFAULT); // decode picture
			   					    FileOutputStream fos=context.openFileOutput(getData[0]+".jpg", Context.MODE_PRIVATE); // write picture into folder
			   					    new Data().Write_pic_recive(fos,bytePic);
			   					    // cache store, sale and category locally
			   					   	new Stores().Insert_Store(getData[0], getData[1], getData[2], getData[0]+".jpg" , getData[3] , getData[4] , getData[5], getData[10], getData[7], getData[19], getData[6], getData[8] ,context); 
								   new Sales().Insert_Sale( getData[11], getData[0], getData[12], getData[15], getData[16], getData[13], getData[14], getData[17], context);
								   new Cats().Insert_Cat( getData[2], getData[18], "" ,context); 
								   
								   // Field layout: 11 sale ID, 0 store ID, 12 description, 15 and
								   // 16 percent range, 13 and 14 date range, matching the
								   // Insert_Sale call above.
								   sales_list.setsaleID(getData[11]);
								   sales_list.setstoreID(getData[0]);
								   sales_list.setdesc(getData[12]);
								   sales_list.setfromPercent(getData[15]);
								   sales_list.settoPercent(getData[16]);
								   sales_list.setfromDate(getData[13]);
								   sales_list.settoDate(getData[14]);
								   sales_list.setsaleType("3");
								   li2.add(sales_list);
				     		  }
		         		    }
				           } 
					        // If every record was skipped, li2 is empty but UIHandler still runs,
					        // which clears flag.
					        if(size>0)
							    uiHandler.sendMessage(uiHandler.obtainMessage());
					     } 
					      catch(Exception e2)
						  {
						   e2.printStackTrace();
						   // On any failure the indicator is hidden and the error toast shown. The
						   // list is then rebuilt from local data, and readFromDB resets flag so a
						   // later scroll retries.
						   loadingHandler.sendMessage(loadingHandler.obtainMessage());
						   
						   dbHandler.sendMessage(dbHandler.obtainMessage());
						   return;
						  }
					   }
				   });
		            // Scroll callbacks run on the UI thread, so this check and set cannot
		            // interleave, and at most one fetch thread runs.
		            if(!flag)
		            {
		            	flag=true;
		            	loading.setVisibility(View.VISIBLE);
		            	thread.start();
		            }
					}
			  }
			 }
			}
			});
		}
    	return lin_layout;
    }
	/**
	 * Does not touch flag, so after an empty reply scrolling stops fetching until a city is picked
	 * or readFromDB runs.
	 */
	public class setLoadingInvisible extends Handler
	{
		public void  handleMessage(android.os.Message msg)
		{
		  super.handleMessage(msg);
		  loading.setVisibility(View.GONE);
		  Toast.makeText(context,"مشكل در برقراري ارتباط با سرور!!!",Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * Replaces the adapter's rows with locally stored sales of type "3" in the chosen city.
	 */
	public class readFromDB extends Handler
	{
		public void  handleMessage(android.os.Message msg)
		{
		  super.handleMessage(msg);
		  loading.setVisibility(View.GONE);
		  flag=false;
		  arr_adap.clear();
		  // The spinner entry is passed as shown; the literal that the fetch maps to "-1" is not
		  // mapped here.
		  List<SalesList> tmp=new Sales().List_show_bycity(context, "3", spinnerArrayAdapter.getItem(citySpin.getSelectedItemPosition()));
    	  if(li.size()==0)
    	  {
			   for(int i=0 ; i<tmp.size();i++)
			   {
				   arr_adap.add(tmp.get(i));
			   }
    	  }
		   // Re-setting the adapter refreshes the list view after its rows were replaced.
		   lv.setAdapter(arr_adap);
		}
	}
	/**
	 * Appends the fetched page after the existing rows. The next scroll to the end then sends the
	 * newest last sale ID, and the cleared flag permits that fetch.
	 */
	@SuppressLint("HandlerLeak")
	public class UIHandler extends Handler
	{
		public void  handleMessage(android.os.Message msg)
		{
		 super.handleMessage(msg);
		 lv.setItemsCanFocus(false);
		 for(int i=0;i<li2.size();i++)
	     {
			arr_adap.add(li2.get(i));
	     }
         
		 flag=false;
		 loading.setVisibility(View.GONE);
		}
	}
	
}
