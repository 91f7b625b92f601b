/*
 * Shows a paged list of group sales (sale type "2") that can be filtered by city, and opens a
 * detail screen when a row is tapped. The list starts from locally stored sales, and scrolling to
 * its end fetches the next page from a SOAP service on a worker thread. Each fetched row is saved
 * into the local store, sale and category tables, and its picture is written to a private file.
 * The worker never touches views: it sends messages to three Handlers made on the UI thread, and
 * those Handlers append rows, fall back to the database, or hide the loading label. The shared
 * flag makes sure only one fetch runs at a time.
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

public class TabLastGroupSalesFragment extends Fragment {

	private Context context;
	ListView lv;
	Spinner citySpin;

	/**
	 * The SOAP action is built from the namespace and method name, so all three values must change
	 * together.
	 */
	String NAMESPACE = "http://www.sales-portal.example";
	String METHOD_NAME = "SearchShopDiscountByDiscountTypeCity";

	String SOAP_ACTION = NAMESPACE + "/"
			+ METHOD_NAME;
	String URL = "http://www.sales-portal.example/DiscountWebService/service1.asmx";

	LinearLayout lin_layout;
	ArrayAdapter<SalesList> arr_adap = null;
	SalesList sales_list;
	TextView loading;
	ArrayAdapter<String> spinnerArrayAdapter;
	/**
	 * Sale ID of the last row when the most recent fetch began; the service returns rows that come
	 * after it.
	 */
	String lastSaleID;
	/**
	 * Rows parsed by the worker thread and read by UIHandler. Each request creates a new list.
	 */
	List<SalesList> li2;
	List<SalesList> li = new ArrayList<SalesList>();
	/**
	 * True while a fetch is running, or after an empty page has ended the list. onScroll starts no
	 * new fetch while it is true.
	 */
	boolean flag = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		lin_layout = (LinearLayout) inflater.inflate(
				R.layout.fragment_main_tab_last_grupsales, container, false);
		context = lin_layout.getContext();

		// These Handlers are made here on the UI thread, so their handleMessage methods run on the
		// main looper even though the worker thread sends them messages.
		UIHandler uiHandler = new UIHandler();
		setLoadingInvisible setLoadingInvisible = new setLoadingInvisible();
		readFromDB readFromDB = new readFromDB();

		lv = (ListView) lin_layout.findViewById(R.id.mainTabLastGroupSalesLV);
		loading = (TextView) lin_layout
				.findViewById(R.id.mainTabLastGroupSalesLoadingTV);
		citySpin = (Spinner) lin_layout
				.findViewById(R.id.mainTabLastGroupSalesSpnr);

		ImageView img = (ImageView) lin_layout
				.findViewById(R.id.mainTabLastGroupSalesImg);
		img.startAnimation(AnimationUtils.loadAnimation(context, R.anim.rotate));
		lv.startAnimation(AnimationUtils.loadAnimation(context, R.anim.bounce_ltr));
		// The spinner's entries are the city names that Stores reads from local data, and the
		// selected entry is used again later as the city filter.
		spinnerArrayAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item, new Stores()
						.List_City(context));

		spinnerArrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		citySpin.setAdapter(spinnerArrayAdapter);

		citySpin.setOnItemSelectedListener(new OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// another city's list pages from its own end
				flag = false;
				// A new adapter is built for each selection, and it is refilled from the local
				// rows for that city.
				arr_adap = new SalesRowViewer(context, li);
				String temp = spinnerArrayAdapter.getItem(position);

				List<SalesList> tmp = new Sales().List_show_bycity(context, "2",
						temp);
				arr_adap.clear();
				// Rows are added only while li is empty.
				if (li.size() == 0)
					for (int i = 0; i < tmp.size(); i++)
						arr_adap.add(tmp.get(i));

				lv.setAdapter(arr_adap);
				lv.refreshDrawableState();
			}

			public void onNothingSelected(AdapterView<?> arg0) {

			}

		});

		lv.setItemsCanFocus(false);

		// The first fill uses every locally stored type-2 sale, without a city filter.
		arr_adap = new SalesRowViewer(context, li);
		List<SalesList> tmp = new Sales().List_show(context, "2");
		if (li.size() == 0)
			for (int i = 0; i < tmp.size(); i++)
				arr_adap.add(tmp.get(i));
		lv.setAdapter(arr_adap);
		lv.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 is the position of the tapped row in the adapter, so the intent carries
				// that sale's store ID.
				String storeID = arr_adap.getItem(arg2).getstoreID();
				Log.w("storeID...............", storeID);
				Intent i = new Intent(context, DetailGroupSale.class);
				i.putExtra("StoreID", storeID);
				i.putExtra("SaleType", "2");
				startActivity(i);

			}
		});

		// The scroll listener is attached only if a network connection exists when the view is
		// created. Connectivity is checked again on each scroll.
		if (new MyTools().haveNetworkConnection(context))
			lv.setOnScrollListener(new OnScrollListener() {

				public void onScrollStateChanged(AbsListView view,
						int scrollState) {

				}

				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					// lastItem is one past the last visible row. For example, with first = 5,
					// visible = 10 and total = 15, lastItem is 15, which equals the total, so the
					// end has been reached and the ID of row 14 is sent.
					final int lastItem = firstVisibleItem + visibleItemCount;
					// load the next page once the end of the list is reached
					if (new MyTools().haveNetworkConnection(context)
							&& StartActivity.network) {
						if (lastItem == totalItemCount) {
							// Skips the empty list, where 0 == 0 would otherwise index row -1.
							if (lastItem > 0) {
								lastSaleID = arr_adap.getItem(lastItem - 1)
										.getsaleID();
								Log.w("LastID*****************", lastSaleID
										+ "--" + lastItem);
								// The envelope is filled on the UI thread here, and then the
								// worker thread only sends it and parses the reply.
								SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
										SoapEnvelope.VER11);

								SoapObject Request = new SoapObject(NAMESPACE,
										METHOD_NAME);

								PropertyInfo pi = new PropertyInfo();
								pi.setName("last_id");
								pi.setValue(lastSaleID);
								pi.setType(String.class);
								Request.addProperty(pi);

								PropertyInfo pi2 = new PropertyInfo();
								pi2.setName("discount_type");
								pi2.setValue("2");
								pi2.setType(String.class);
								Request.addProperty(pi2);

								String temp = spinnerArrayAdapter
										.getItem(citySpin
												.getSelectedItemPosition());
								// When the spinner shows the entry equal to this literal, the
								// service is sent "-1" as the city.
								if (temp.equals("همه"))
									temp = "-1";
								PropertyInfo pi3 = new PropertyInfo();
								pi3.setName("city");
								pi3.setValue(temp);
								pi3.setType(String.class);
								Request.addProperty(pi3);

								// Makes ksoap2 encode the request in the style that .NET asmx
								// services expect.
								envelope.dotNet = true;
								envelope.setOutputSoapObject(Request);

								Thread thread = new Thread(new Runnable() {

									public void run() {
										try {
											AndroidHttpTransport httpTransport = new AndroidHttpTransport(
													URL);

											httpTransport.call(SOAP_ACTION,
													envelope);

											SoapObject response = (SoapObject) envelope
													.getResponse();

											int count = response
													.getPropertyCount();

											// Holds the string form of each property in the reply,
											// one entry per row.
											String[] result = new String[count];

											li2 = new ArrayList<SalesList>();
											li2.clear();

											// flag stays set: the list is at its end for this city
											if (count == 0)
												setLoadingInvisible
														.sendMessage(setLoadingInvisible
																.obtainMessage());

											for (int i = 0; i < count; i++) {
												if (response.getProperty(i) != null) {
													result[i] = response
															.getProperty(i)
															.toString();
													Log.w("Scroll^^^^^^^^^^^^^^^^",
															result[i]);
													// Only replies containing ';' are parsed as rows.
													// Other values are logged and skipped.
													if (result[i] != null
															&& result[i] != ""
															&& result[i]
																	.contains(";")) {
														// The -1 limit keeps trailing empty fields, so index
														// 19 still exists when the last fields are blank. A
														// row needs at least 20 fields.
														String str[] = result[i]
																.split(";", -1);
														sales_list = new SalesList();

														// ذخیره عکس

														byte[] bytePic = Base64
																.decode(str[9],
																		Base64.DEFAULT);

														// Field 9 is the Base64 picture. It is saved as
														// "<storeID>.jpg" in app-private storage, and that
														// file name is stored with the store record.
														FileOutputStream fos = context
																.openFileOutput(
																		str[0]
																				+ ".jpg",
																		Context.MODE_PRIVATE);

														new Data()
																.Write_pic_recive(
																		fos,
																		bytePic);

														// end

														new Stores()
																.Insert_Store(
																		str[0],
																		str[1],
																		str[2],
																		str[0]
																				+ ".jpg",
																		str[3],
																		str[4],
																		str[5],
																		str[10],
																		str[7],
																		str[19],
																		str[6],
																		str[8],
																		context);

														// Fields 11 to 17 are the sale, and field 0 links
														// the sale to its store. Fields 2 and 18 go to the
														// category table.
														new Sales()
																.Insert_Sale(
																		str[11],
																		str[0],
																		str[12],
																		str[15],
																		str[16],
																		str[13],
																		str[14],
																		str[17],
																		context);
														new Cats()
																.Insert_Cat(str[2],
																		str[18],
																		"",
																		context);

														// The list row copies only the sale fields that the
														// adapter shows, with the sale type fixed to "2".
														sales_list.setsaleID(str[11]);
														sales_list.setstoreID(str[0]);
														sales_list.setdesc(str[12]);
														sales_list
																.setfromPercent(str[15]);
														sales_list
																.settoPercent(str[16]);
														sales_list
																.setfromDate(str[13]);
														sales_list
																.settoDate(str[14]);
														sales_list
																.setsaleType("2");
														li2.add(sales_list);
													}
												}
											}
											// Rows are delivered only for a non-empty reply. A
											// reply with zero rows leaves flag true, so scrolling
											// fetches nothing more until the city changes.
											if (count > 0)
												uiHandler.sendMessage(uiHandler
														.obtainMessage());

										} catch (Exception e) {

											// On any failure the loading label is hidden and a
											// toast is shown, and then the list is rebuilt from
											// the local database for the selected city, which also
											// clears flag.
											e.printStackTrace();
											setLoadingInvisible
													.sendMessage(setLoadingInvisible
															.obtainMessage());
											readFromDB
													.sendMessage(readFromDB
															.obtainMessage());
										}
									}
								});
								// This check runs after the thread has been built but before it
								// starts, so repeated scroll events during a fetch create threads
								// that never run.
								if (!flag) {
									flag = true;
									loading.setVisibility(View.VISIBLE);
									thread.start();
								}
							}
						}
					}
				}
			});

		return lin_layout;
	}

	@SuppressLint("HandlerLeak")
	public class UIHandler extends Handler {
		/**
		 * Appends the page parsed by the worker to the end of the current adapter, then clears
		 * flag so that the next scroll to the end can fetch again.
		 */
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
	 * Fallback path after a failed fetch. It shows the database contents for the city selected now
	 * and clears the busy flag.
	 */
	public class readFromDB extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			loading.setVisibility(View.GONE);
			flag = false;

			// Clearing before refilling keeps fetched rows, which are already stored locally, from
			// showing twice.
			arr_adap.clear();
			List<SalesList> tmp = new Sales().List_show_bycity(context, "2",
					spinnerArrayAdapter.getItem(citySpin.getSelectedItemPosition()));
			if (li.size() == 0)
				for (int i = 0; i < tmp.size(); i++)
					arr_adap.add(tmp.get(i));
			lv.setAdapter(arr_adap);

		}
	}

	/**
	 * Used both for an empty reply and for a failed request. It hides the loading label and shows
	 * a long toast, but it does not clear flag.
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
}
