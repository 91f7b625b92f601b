/*
 * Fetches the current offers from a SOAP web service and rebuilds the local store, category, sale
 * and new-collection tables from them. Each property in the response is one semicolon-separated
 * row: field 17 sends it to the new-collection list or the sales list, and every row also yields a
 * store and a category. During parsing, each offer ID is looked up in the tables as they stood
 * before this run. After parsing, all four tables are cleared and refilled in order: categories,
 * stores (with their decoded image written to a private file), new collections, then sales. If any
 * fetched ID was missing locally, the finally block sends a broadcast with a custom action.
 */
package ir.nordario.takhfifkadeh;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Base64;
import android.util.Log;

import ir.nordario.classes.Cats;
import ir.nordario.classes.CatsList;
import ir.nordario.classes.Data;
import ir.nordario.classes.DataAccessData;
import ir.nordario.classes.NewCollections;
import ir.nordario.classes.NewCollectionsList;
import ir.nordario.classes.Sales;
import ir.nordario.classes.SalesList;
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

public class NotifIntentServiceTakhfifkadeh extends IntentService {

    CatsList catLi;
    List<CatsList> liCat;

    NewCollectionsList ncLi;
    List<NewCollectionsList> liNC;

    StoresList storeLi;
    List<StoresList> liStores;

    SalesList saleLi;
    List<SalesList> lisales;

    /**
     * Opened here only when StartActivity holds no database, then stored back there so later code
     * uses the same open connection.
     */
    public static DataAccessData mydatabase;


    Context context;

    /**
     * Fields 11 and 12 of the row being parsed; saleID is the key for the lookup that decides
     * whether the row is new.
     */
    String saleID ;
    String saleTitle ;


    String NAMESPACE = "http://www.offers-service.example";
    String METHOD_NAME = "SearchShopTop10Type";
    /**
     * SOAP action is the namespace followed by the method name, the form the service expects in
     * the SOAPAction header.
     */
    String SOAP_ACTION = "http://www.offers-service.example/SearchShopTop10Type";
    String URL = "http://www.offers-service.example/DiscountWebService/service1.asmx";


    public NotifIntentServiceTakhfifkadeh() {
        super(NotifIntentServiceTakhfifkadeh.class.getSimpleName());
    }

    /**
     * Becomes true once any fetched offer ID has no local row. It is reset for each intent,
     * because an IntentService instance can handle several queued intents in turn.
     */
    boolean flag = false;

    @Override
    protected void onHandleIntent(Intent intent) {


        context = this;
        flag = false;
        // an alarm may start this service where no screen has opened the database
        if (StartActivity.mydatabase == null) {
            mydatabase = new DataAccessData(this);
            mydatabase.open();
            StartActivity.mydatabase = mydatabase;
        }

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        PropertyInfo pi = new PropertyInfo();
        pi.setName("last_id");
        pi.setValue("-1");
        pi.setType(String.class);
        request.addProperty(pi);


        // Makes ksoap2 serialize the request in the form ASP.NET .asmx services expect.
        envelope.dotNet = true;

        envelope.setOutputSoapObject(request);

        try {
            AndroidHttpTransport aht = new AndroidHttpTransport(URL);

            // This call blocks on the network, which is acceptable because onHandleIntent runs on
            // the service's worker thread.
            aht.call(SOAP_ACTION, envelope);
            // The result is cast to SoapObject; each of its properties is read below as one row.
            SoapObject response = (SoapObject) envelope.getResponse();

            int size = response.getPropertyCount();

            String[] results = new String[size];

            // The lists are recreated for each run, so rows from an earlier intent are never
            // inserted again.
            liCat = new ArrayList<CatsList>();
            liCat.clear();

            liNC = new ArrayList<NewCollectionsList>();
            liNC.clear();

            lisales = new ArrayList<SalesList>();

            lisales.clear();

            liStores = new ArrayList<StoresList>();
            liStores.clear();

            for (int k = 0; k < size; k++) {


                if (response.getProperty(k) != null) {

                    results[k] = response.getProperty(k).toString();
                    Log.w("in IntentService",results[k]);



                    if (results[k] != null && results[k] != "") {
                        // Text without a semicolon is not a row and is skipped without error.
                        if (results[k].contains(";")) {

                            // Indices up to 19 are read, so a row needs 20 fields. The -1 keeps
                            // trailing empty fields, such as an empty email. A short row throws
                            // and ends the whole run.
                            String[] part = results[k].split(";", -1);

                            saleLi = new SalesList();
                            ncLi = new NewCollectionsList();
                            storeLi = new StoresList();
                            catLi = new CatsList();

                            // The lookup happens now, before the tables are cleared below, so it
                            // compares against the previous run's data. Example: if stored sales
                            // have IDs 5 and 6 and a row carries 7, Search_data returns no rows
                            // and flag is set.
                            saleID = part[11];
                            saleTitle = part[12];

                            // type "1" marks a new collection, anything else a sale
                            if (part[17].equals("1")) {

                                // For new collections, field 11 is the ID, 12 the description, 0
                                // the store, and 13 and 14 the date range.
                                ncLi.setncID(part[11]);
                                ncLi.setdesc(part[12]);
                                ncLi.setstoreID(part[0]);
                                ncLi.setfromDate(part[13]);
                                ncLi.settoDate(part[14]);

                                liNC.add(ncLi);

                                NewCollections db_nc = new NewCollections();
                                Cursor cursor_nc = db_nc.Search_data(saleID,context);

                                if (cursor_nc.getCount() < 1) {
                                    flag = true;
                                }
                                cursor_nc.close();


                            } else {

                                // Sales use the same fields as new collections, plus the percent
                                // range in 15 and 16, and keep field 17 as their type.
                                saleLi.setsaleID(part[11]);
                                saleLi.setdesc(part[12]);
                                saleLi.setstoreID(part[0]);
                                saleLi.setfromDate(part[13]);
                                saleLi.setfromPercent(part[15]);
                                saleLi.setsaleType(part[17]);
                                saleLi.settoDate(part[14]);
                                saleLi.settoPercent(part[16]);

                                lisales.add(saleLi);

                                Sales db_sale= new Sales();
                                Cursor cursor_sale = db_sale.Search_data(saleID,context);

                                if (cursor_sale.getCount() < 1) {
                                    flag = true;
                                }
                                cursor_sale.close();

                            }



                            // A store is built from every row, so a store that has several offers
                            // is added once per row and its image file is written once per row.
                            storeLi.setaddress(part[4]);
                            storeLi.setcatID(part[2]);
                            storeLi.setcity(part[3]);
                            storeLi.setdesc(part[10]);
                            storeLi.setemail(part[19]);
                            storeLi.setimage(part[9]);
                            storeLi.setmanager(part[8]);
                            storeLi.setmobile(part[6]);
                            storeLi.setstoreID(part[0]);
                            storeLi.setstoreName(part[1]);
                            storeLi.settel(part[5]);
                            storeLi.setwebsite(part[7]);

                            liStores.add(storeLi);

                            // The category likewise comes from every row, with its ID in field 2
                            // and its name in field 18.
                            catLi.setcatID(part[2]);
                            catLi.setcatName(part[18]);

                            liCat.add(catLi);
                        }
                    }
                }
            }

            // Clearing starts only after the whole response has parsed, so a parse failure leaves
            // the old data untouched. A failure during the inserts below leaves the tables partly
            // refilled.
            Stores db_store = new Stores();
            db_store.deletAlldata(context);

            Sales db_sale = new Sales();
            db_sale.deletAlldata(context);

            NewCollections db_nc = new NewCollections();
            db_nc.deletAlldata(context);

            Cats db_cat = new Cats();
            db_cat.deletAlldata(context);

            // Categories are inserted first, then stores, new collections and sales.
            for (int tedad = 0; tedad < liCat.size(); tedad++) {

                Cats db_Cats = new Cats();
                db_Cats.Insert_Cat(liCat.get(tedad).getcatID(),
                        liCat.get(tedad).getcatName(), "", context);

            }

            for (int tedad = 0; tedad < liStores.size(); tedad++) {

                // Malformed image text throws and stops the remaining inserts.
                byte[] imgArray = Base64.decode(liStores.get(tedad).getimage(),
                        Base64.DEFAULT);

                // MODE_PRIVATE overwrites any existing file. The same storeID.jpg name is saved as
                // the store's image reference in Insert_Store.
                FileOutputStream fos = context.openFileOutput(
                        liStores.get(tedad).getstoreID() + ".jpg",
                        Context.MODE_PRIVATE);

                Data db_pic = new Data();
                db_pic.Write_pic_recive(fos, imgArray);



                Stores db_Stores = new Stores();
                db_Stores.Insert_Store(liStores.get(tedad).getstoreID(),
                        liStores.get(tedad).getstoreName(), liStores
                                .get(tedad).getcatID(),
                        liStores.get(tedad).getstoreID() + ".jpg",

                        liStores.get(tedad).getcity(), liStores
                                .get(tedad).getaddress(), liStores.get(
                                tedad).gettel(), liStores.get(tedad).getdesc(),
                        liStores.get(tedad).getwebsite(), liStores.get(
                                tedad).getemail(), liStores.get(tedad)
                                .getmobile(), liStores.get(tedad)
                                .getmanager(), context);
            }

            for (int tedad = 0; tedad < liNC.size(); tedad++) {

                NewCollections db_NCs = new NewCollections();
                db_NCs.Insert_NC(liNC.get(tedad).getncID(),
                        liNC.get(tedad).getstoreID(), liNC.get(tedad)
                                .getdesc(), liNC.get(tedad).getfromDate(),
                        liNC.get(tedad).gettoDate(), context);

            }

            for (int tedad = 0; tedad < lisales.size(); tedad++) {

                Sales db_Sales = new Sales();
                db_Sales.Insert_Sale(lisales.get(tedad).getsaleID(), lisales
                                .get(tedad).getstoreID(),
                        lisales.get(tedad).getdesc(),
                        lisales.get(tedad).getfromPercent(),
                        lisales.get(tedad).gettoPercent(), lisales.get(
                                tedad).getfromDate(), lisales.get(tedad)
                                .gettoDate(), lisales.get(tedad)
                                .getsaleType(), context);

            }

        } catch (Exception e) {
            // The error is only printed, and the finally block still runs, so a flag set before
            // the failure still produces the broadcast.
            e.printStackTrace();
        } finally {
            // notify only when an entry not yet stored locally was received
            if (flag) {
                // The action string and the DEFAULT category are what a receiver's intent filter
                // has to match.
                Intent resultBroadCastIntent = new Intent();
                resultBroadCastIntent
                        .setAction("android.intent.action.NotifResultReceiverTakhfifkadeh");
                resultBroadCastIntent
                        .addCategory(Intent.CATEGORY_DEFAULT);
                sendBroadcast(resultBroadCastIntent);
            }
        }

    }

}
