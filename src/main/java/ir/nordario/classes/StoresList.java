/*
 * A plain holder for one store record: twelve string fields, each with a setter and getter that
 * store or return the value unchanged. Nothing is validated or converted, so IDs such as catID
 * stay text and unset fields stay null. SalesRowViewer passes this record's catID on as the key
 * for the category lookup.
 */
package ir.nordario.classes;

/**
 * Holds one Stores row, every field as the text read from the cursor.
 */
public class StoresList {

    /**
     * These fields are package-private like those of the other row holders, so code in this
     * package can read them without the getters.
     */
    String storeID;
    String storeName;
    String catID;
    /**
     * SalesRowViewer passes this value as-is to MyTools.getImageBitmap, which opens it with
     * openFileInput. It therefore holds the name of a file in app-private storage, not image data.
     */
    String image;
    String city;
    String address;
    String tel;
    String desc;
    String website;
    /**
     * This can be the empty string: NotifTest expects "" for a store that was synced without an
     * e-mail.
     */
    String email;
    String mobile;
    String manager;

    public void setstoreID(String storeID) {
        this.storeID= storeID;
    }
    public String getstoreID(){
        return this.storeID;
    }
    public void setstoreName(String storeName) {
        this.storeName= storeName;
    }
    public String getstoreName(){
        return this.storeName;
    }
    public void setcatID(String catID) {
        this.catID= catID;
    }
    public String getcatID(){
        return this.catID;
    }
    public void setimage(String image) {
        this.image= image;
    }
    public String getimage(){
        return this.image;
    }
    public void setcity(String city) {
        this.city= city;
    }
    public String getcity(){
        return this.city;
    }
    public void setaddress(String address) {
        this.address= address;
    }
    public String getaddress(){
        return this.address;
    }
    public void settel(String tel) {
        this.tel= tel;
    }
    public String gettel(){
        return this.tel;
    }
    public void setdesc(String desc) {
        this.desc= desc;
    }
    public String getdesc(){
        return this.desc;
    }
    public void setwebsite(String website) {
        this.website= website;
    }
    public String getwebsite(){
        return this.website;
    }
    public void setemail(String email) {
        this.email= email;
    }
    public String getemail(){
        return this.email;
    }
    public void setmobile(String mobile) {
        this.mobile= mobile;
    }
    public String getmobile(){
        return this.mobile;
    }
    public void setmanager(String manager) {
        this.manager= manager;
    }
    public String getmanager(){
        return this.manager;
    }

}
