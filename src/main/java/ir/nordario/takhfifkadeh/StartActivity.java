/*
 * Runs a one-time sync at launch and then hands off to MainActivity. onCreate cancels the
 * notification that opened it, opens the database into the static mydatabase, and schedules an
 * hourly alarm for NotifIntentServiceTakhfifkadeh. It then starts a worker thread that calls
 * SearchShopTop10Type with last_id -1. When records arrive, the thread empties the sales, new
 * collection, store and category tables, sets the static network flag, and stores each record with
 * its picture. In every outcome it then starts MainActivity and finishes itself.
 */
package ir.nordario.takhfifkadeh;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import ir.nordario.classes.Cats;
import ir.nordario.classes.Data;
import ir.nordario.classes.DataAccessData;
import ir.nordario.classes.NewCollections;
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

public class StartActivity extends Activity{
	
	String NAMESPACE ="http://www.mobile-takhfifkadeh.ir";
	String METHOD_NAME ="SearchShopTop10Type";
	String SOAP_ACTION = "http://www.mobile-takhfifkadeh.ir/SearchShopTop10Type";
	String URL ="http://www.mobile-takhfifkadeh.ir/DiscountWebService/service1.asmx";
	private Context context;
	/**
	 * Static, so the opened database stays reachable after this activity finishes, which happens
	 * right after the sync.
	 */
	public static DataAccessData mydatabase;
	/**
	 * True only after this launch's sync returned at least one record; SearchResult checks it
	 * before requesting more pages.
	 */
	public static boolean network;
	
	ArrayAdapter<SalesList> arr_adap =null;
	List<SalesList> li = new ArrayList<SalesList>();
	
	
	
	boolean flag=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		
		context=this;
		// Reset on each launch, so a failed or empty sync leaves search paging off.
		network=false;
		
		 // get intentId
	    NotificationManager nm = (NotificationManager)(getSystemService(NOTIFICATION_SERVICE));
	    // Without a notifID extra, the default id is cancelled instead.
	    int intentId = getIntent().getIntExtra("notifID", 8151);
	    nm.cancel(intentId);
		
		mydatabase=new DataAccessData(this);
		mydatabase.open();
		// look for new discounts now and then, for the notification
		((AlarmManager) getSystemService(ALARM_SERVICE)).setInexactRepeating(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR, AlarmManager.INTERVAL_HOUR,
				PendingIntent.getService(this, 0, new Intent(this, NotifIntentServiceTakhfifkadeh.class), 0));
		
		
		final Handler errConnetct=new UIHandler();
		
		//------------update
		SoapSerializationEnvelope envelope =new SoapSerializationEnvelope(SoapEnvelope.VER11);
		SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
		
		PropertyInfo pi0 =new PropertyInfo();
		pi0.setName("last_id");
		pi0.setValue("-1");
		pi0.setType(String.class);
		Request.addProperty(pi0);
		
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
					
					Log.w("count^^^^^^^^^^^^^^^^",""+count);
					// Old rows are deleted before any new record is parsed, so an exception
					// partway through leaves only the records inserted before it.
					if(count>0){
						new Sales().deletAlldata(context);
						new NewCollections().deletAlldata(context);
						new Stores().deletAlldata(context);
						new Cats().deletAlldata(context);
						network = true;
					}else{
						// An empty answer keeps the old local data and waits two seconds before
						// moving on.
						Thread.sleep(2000);
					}
					for (int i = 0; i < count; i++) {
						if(response.getProperty(i)!=null){
							tmp[i]=response.getProperty(i).toString();
							Log.w("main act^^^^^^^^^^^^^^^^",tmp[i]);
							
							if (tmp[i]!=null && tmp[i]!="" && tmp[i].contains(";")) {
								String[]  separated = tmp[i].split(";", -1);
								
								byte[] bytePic = Base64.decode(separated[9], Base64.DEFAULT);
								  FileOutputStream fos=context.openFileOutput(separated[0]+".jpg",Context.MODE_PRIVATE);
								  new Data().Write_pic_recive(fos, bytePic);
								
								
								
								
								if(separated[17].equals("1")){
									new NewCollections().Insert_NC(separated[11], separated[0], separated[12], separated[13], separated[14], context);
								}else{
									new Sales().Insert_Sale(separated[11], separated[0], separated[12], separated[15], separated[16], separated[13], separated[14],separated[17], context);
								
								}
									new Stores().Insert_Store(separated[0], separated[1], separated[2], separated[0]+".jpg", separated[3], separated[4], separated[5],separated[10],separated[7],separated[19],separated[6],separated[8], context);
									new Cats().Insert_Cat(separated[2], separated[18],"", context);
									
									
								}
							}
						
						
					}
			} catch (Exception e) {
					e.printStackTrace();
					// The toast is posted through UIHandler because this code runs on the worker
					// thread; the three-second sleep then delays the switch to MainActivity.
					errConnetct.sendMessage(errConnetct.obtainMessage());
					try {
						Thread.sleep(3000);
					} catch (Exception e2) {
						e.printStackTrace();
					}
			}
				finally {
					// finally runs after success, after an empty answer and after an error, so the
					// app always moves on to MainActivity, even with no fresh data.
					Intent intent = new Intent(context, MainActivity.class);
					startActivity(intent);
					finish();
				}

			}
		});
		
				thread.start();
	}
	
	/**
	 * Created in onCreate on the main thread, so its toast is shown there.
	 */
	@SuppressLint("HandlerLeak")
	public class UIHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			Toast.makeText(context, "مشكل در برقراري ارتباط با سرور!!!", Toast.LENGTH_LONG).show();
		}
	}
	
	
	public class testH extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	}
}
