/*
 * A plain holder for one new-collection record: five string fields, each with a setter and getter
 * that store or return the value unchanged. Nothing is checked or converted, so unset fields stay
 * null and the dates stay as text.
 */
package ir.nordario.classes;

/**
 * Holds one NewCollections row, every field as the text read from the cursor.
 */
public class NewCollectionsList {

    /**
     * These fields are package-private, so code in ir.nordario.classes can read them without the
     * getters.
     */
    String ncID;
    String storeID;
    String desc;
    String fromDate;
    String toDate;

    public void setncID(String ncID) {
        this.ncID= ncID;
    }
    public String getncID(){
        return this.ncID;
    }
    public void setstoreID(String storeID) {
        this.storeID= storeID;
    }
    public String getstoreID(){
        return this.storeID;
    }
    public void setdesc(String desc) {
        this.desc= desc;
    }
    public String getdesc(){
        return this.desc;
    }
    public void setfromDate(String fromDate) {
        this.fromDate= fromDate;
    }
    public String getfromDate(){
        return this.fromDate;
    }
    public void settoDate(String toDate) {
        this.toDate= toDate;
    }
    public String gettoDate(){
        return this.toDate;
    }

}
