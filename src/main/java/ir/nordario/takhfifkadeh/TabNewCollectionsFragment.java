/*
 * Shows a list of discount rows filtered by city. The rows come first from local storage and, as
 * the user scrolls to the bottom while online, are extended page by page from a SOAP web service.
 * Each request sends the last shown row's id, a fixed discount type and the selected city. A
 * background thread parses the reply, saves pictures, stores, categories and rows locally, and
 * collects the new rows into li2. Three Handlers then apply the result on the main thread, and the
 * flag field keeps a single fetch in flight.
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
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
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
import ir.nordario.classes.NewCollections;
import ir.nordario.classes.NewCollectionsList;
import ir.nordario.classes.Stores;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;

public class TabNewCollectionsFragment extends Fragment {
	String NAMESPACE = "http://www.discount-service.example";
	String METHOD_NAME = "SearchShopDiscountByDiscountTypeCity";
	String SOAP_ACTION = "http://www.discount-service.example/SearchShopDiscountByDiscountTypeCity";
	String URL = "http://www.discount-service.example/DiscountWebService/service1.asmx";
	ListView lv;
	TextView loading;
	/**
	 * Adapter behind the ListView. A new one is made on each city selection, and fetched rows are
	 * appended to it.
	 */
	ArrayAdapter<NewCollectionsList> arr_adap = null;
	private Context context;
	List<NewCollectionsList> li = new ArrayList<NewCollectionsList>();
	String lastNcID;
	/**
	 * Written by the worker thread before it messages UIHandler, and read by UIHandler on the main
	 * thread.
	 */
	List<NewCollectionsList> li2;
	NewCollectionsList nc_list;
	/**
	 * True while a fetch is running, and after a reply with no properties. New fetches start only
	 * while it is false.
	 */
	boolean flag = false;
	Spinner citySpin;
	LinearLayout lin_layout;
	ArrayAdapter<String> spinnerArrayAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		lin_layout = (LinearLayout) inflater.inflate(
				R.layout.fragment_main_tab_nc, container, false);

		context = lin_layout.getContext();

		// These are created here in onCreateView, on the main thread, so each handleMessage runs
		// on the main thread's Looper and may touch views.
		final Handler uiHandler = new UIHandler();
		final Handler loadingHandler = new setLoadingInvisible();
		final Handler dbHandler = new readFromDB();

		lv = (ListView) lin_layout.findViewById(R.id.mainTabLastNcLV);
		loading = (TextView) lin_layout.findViewById(R.id.mainTabLastNcLoadingTV);
		citySpin = (Spinner) lin_layout.findViewById(R.id.mainTabLastNcSpnr);
		// New Collection Animation
		ImageView img = (ImageView) lin_layout.findViewById(R.id.mainTabLastNCImg);
		img.startAnimation(AnimationUtils.loadAnimation(context, R.anim.rotate));
		lv.startAnimation(AnimationUtils.loadAnimation(context, R.anim.bounce_ltr));

		

		// The spinner's entries come from the stored city list. The selected entry filters local
		// rows and is also the city parameter of each request.
		spinnerArrayAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item,
				new Stores().List_City(context));
		spinnerArrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); // The
																							// drop
																							// down
																							// vieww
		citySpin.setAdapter(spinnerArrayAdapter);
		citySpin.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// A Spinner reports its first selection too, so this replaces the list built below
				// with rows for the chosen city from local storage, which pages from its own end.
				flag = false;
				arr_adap = new NcRowViewer(context, li);
				String ci = spinnerArrayAdapter.getItem(position);
				List<NewCollectionsList> tmp = new NewCollections()
						.List_show_byCity(context, ci);
				// Clearing before refilling keeps rows from the previous city out of the list.
				arr_adap.clear();
				if (li.size() == 0) {
					for (int i = 0; i < tmp.size(); i++)
						arr_adap.add(tmp.get(i));
				}
				lv.setAdapter(arr_adap);

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// Initial fill from every locally stored row. The spinner's first onItemSelected then
		// replaces it with rows for the selected city.
		arr_adap = new NcRowViewer(context, li);
		List<NewCollectionsList> tmp = new NewCollections().List_show(context);
		if (li.size() == 0) {
			for (int i = 0; i < tmp.size(); i++)
				arr_adap.add(tmp.get(i));
		}
		lv.setAdapter(arr_adap);

		lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Tapping a row opens Detail with that row's store id under the key "StoreID".
				String storeID = arr_adap.getItem(arg2).getstoreID();
				Log.w("storeID...............", storeID);
				Intent intent = new Intent(context, Detail.class);
				intent.putExtra("StoreID", storeID);
				startActivity(intent);

			}
		});

		// The scroll listener is installed only if a connection exists when the view is created.
		// Without one, the list never pages, even if the network comes back later.
		if (new MyTools().haveNetworkConnection(context)) {
			this.lv.setOnScrollListener(new OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					// Example: firstVisibleItem 12 and visibleItemCount 8 give lastItem 20. With
					// totalItemCount 20 the bottom is reached. The lastItem > 0 test skips an
					// empty list.
					int lastItem = firstVisibleItem + visibleItemCount;
					if (new MyTools().haveNetworkConnection(context)
							&& StartActivity.network) {
						if (lastItem == totalItemCount) {
							if (lastItem > 0) {

								// The last shown row's id is the paging cursor, sent as last_id so
								// the service returns rows after it.
								lastNcID = arr_adap.getItem(lastItem - 1).getncID();
								Log.w("LastNewsID*****************",
										lastNcID + "--" + lastItem);

								// The property names below must match the service's parameters.
								// dotNet is set because the service expects .NET-style SOAP 1.1.
								final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
										SoapEnvelope.VER11);
								SoapObject Request = new SoapObject(NAMESPACE,
										METHOD_NAME);

								PropertyInfo pi0 = new PropertyInfo();
								pi0.setName("last_id"); // as per wsdl property for
														// web service method
								pi0.setValue(lastNcID);
								pi0.setType(String.class);
								Request.addProperty(pi0);

								PropertyInfo pi2 = new PropertyInfo();
								pi2.setName("discount_type"); // as per wsdl property
																// for web service
																// method
								pi2.setValue("1");
								pi2.setType(String.class);
								Request.addProperty(pi2);

								String ci = spinnerArrayAdapter.getItem(citySpin
										.getSelectedItemPosition());
								// This one spinner entry is sent as "-1" instead of its text.
								// Every other city name is sent as shown.
								if(ci.equals("\u0647\u0645\u0647"))								
									ci = "-1";
									
								PropertyInfo pi3 = new PropertyInfo();
								pi3.setName("city"); // as per wsdl property for web
													// service method
								pi3.setValue(ci);
								pi3.setType(String.class);
								Request.addProperty(pi3);

								envelope.dotNet = true;
								envelope.setOutputSoapObject(Request);

								// This runs off the UI thread and must not touch views. All UI
								// changes go through uiHandler, loadingHandler and dbHandler.
								Thread thread = new Thread(new Runnable() {
									@Override
									public void run() {
										try {
											AndroidHttpTransport androidHttpTransport = new AndroidHttpTransport(
													URL);
											androidHttpTransport.call(SOAP_ACTION,
													envelope); // invoke Web Service
											SoapObject response = (SoapObject) envelope
													.getResponse(); // reading Response
											// Each property of the reply is one row, encoded as
											// ';'-separated fields.
											int count = response.getPropertyCount();
											String[] propValues = new String[count];
											li2 = new ArrayList<NewCollectionsList>();
											li2.clear();

											// With no properties, only the error toast is shown
											// and no rows are appended. flag stays set: the list
											// is at its end for this city.
											if (count == 0)
												loadingHandler.sendMessage(loadingHandler.obtainMessage());
											for (int i = 0; i < count; i++) {
												if (response.getProperty(i) == null)
													continue;
												propValues[i] = response
														.getProperty(i).toString();
												Log.w("Scroll^^^^^^^^^^^^^^^^",
														propValues[i]);
												// Entries without a ';' hold no row fields and are
												// skipped.
												if(propValues[i] == null || propValues[i]=="" || !propValues[i].contains(";"))
													continue;
												// The limit -1 keeps trailing empty fields, so field
												// positions stay fixed. A row with fewer than 20
												// fields throws on a high index, and the catch below
												// handles it.
												String[] separated = propValues[i]
														.split(";", -1);
												nc_list = new NewCollectionsList();

												// Field 9 is a Base64 picture, written to a private
												// file named after the store id in field 0, such as
												// 42.jpg.
												byte[] bytePic = Base64.decode(
														separated[9], Base64.DEFAULT);
												FileOutputStream fos = context
														.openFileOutput(separated[0]
																+ ".jpg",
																Context.MODE_PRIVATE);
												new Data().Write_pic_recive(fos,
														bytePic);

												// The store record is saved locally with the
												// picture's file name in place of the picture data.
												new Stores().Insert_Store(
														separated[0],
														separated[1],
														separated[2],
														separated[0] + ".jpg",
														separated[3],
														separated[4],
														separated[5],
														separated[10],
														separated[7],
														separated[19],
														separated[6],
														separated[8], context);
												// The category saved uses field 2, which is also the
												// store's third value, and field 18.
												new Cats().Insert_Cat(
														separated[2],
														separated[18], "", context);
												// The row itself is saved locally: id from field 11,
												// store from field 0, description from 12, and from
												// and to dates from 13 and 14.
												new NewCollections().Insert_NC(
														separated[11],
														separated[0], separated[12],
														separated[13],
														separated[14], context);

												nc_list.setncID(separated[11]);
												nc_list.setstoreID(separated[0]);
												nc_list.setdesc(separated[12]);
												nc_list.setfromDate(separated[13]);
												nc_list.settoDate(separated[14]);

												li2.add(nc_list);
											}

											// UIHandler is messaged only when there were
											// properties. For an empty reply the flag stays set.
											if (count > 0)
												uiHandler.sendMessage(uiHandler.obtainMessage());
										} catch (Exception e) {
											// On any failure, the indicator is hidden and the
											// toast shown, then readFromDB reloads the list from
											// local storage. That reload includes rows saved
											// before the failure.
											e.printStackTrace();
											loadingHandler.sendMessage(loadingHandler.obtainMessage());
											dbHandler.sendMessage(dbHandler.obtainMessage());
										}
									}
								});
								// onScroll fires many times while the bottom stays visible. Only
								// one fetch runs while flag is set. UIHandler clears flag after
								// appending rows, readFromDB on failure, and picking a city after
								// an empty reply.
								if (flag == false) {
									// The flag is set before the thread starts, so later onScroll
									// calls skip starting another fetch.
									flag = true;
									loading.setVisibility(View.VISIBLE);
									thread.start();
								}
							}
						}
					}
				}// On Scroll
			});
		}
		return lin_layout;
	}

	/**
	 * Appends the fetched page, then clears the flag. The next time the bottom is reached, the new
	 * last row becomes the cursor.
	 */
	@SuppressLint("HandlerLeak")
	public class UIHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			lv.setItemsCanFocus(false);
			for (int i = 0; i < li2.size(); i++) {
				arr_adap.add(li2.get(i));
			}
			flag = false;
			loading.setVisibility(View.GONE);
		}
	}

	/**
	 * Hides the loading text and shows a fixed toast message. It leaves the flag unchanged.
	 */
	public class setLoadingInvisible extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			loading.setVisibility(View.GONE);
			Toast.makeText(context, "\u0645\u0634\u0643\u0644 \u062f\u0631 \u0628\u0631\u0642\u0631\u0627\u0631\u064a \u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0633\u0631\u0648\u0631!!!",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Rebuilds the list from local storage for the selected city after a failed fetch. Clearing
	 * the flag lets the next scroll to the bottom try again.
	 */
	public class readFromDB extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			loading.setVisibility(View.GONE);
			flag = false;
			arr_adap.clear();
			List<NewCollectionsList> tmp = new NewCollections().List_show_byCity(context,
					spinnerArrayAdapter.getItem(citySpin.getSelectedItemPosition()));
			if (li.size() == 0) {
				for (int i = 0; i < tmp.size(); i++)
					arr_adap.add(tmp.get(i));
			}
			lv.setAdapter(arr_adap);
		}
	}
}
