/*
 * Holds one Sales row as eight String fields, each with a plain lower-case get and set pair; Sales
 * fills one per cursor row and returns them in lists.
 */
package ir.nordario.classes;

public class SalesList {

    /**
     * Fields are package-private, so code in ir.nordario.classes can reach them without the
     * accessors; no constructor sets them, so an unfilled field stays null.
     */
    String saleID;
    String storeID;
    String desc;
    String fromPercent;
    String toPercent;
    String fromDate;
    String toDate;
    String saleType;
	
    public void setsaleID(String saleID) {
        this.saleID= saleID;
    }
    public String getsaleID(){
        return this.saleID;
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
    public void setfromPercent(String fromPercent) {
        this.fromPercent= fromPercent;
    }
    public String getfromPercent(){
        return this.fromPercent;
    }
    public void settoPercent(String toPercent) {
        this.toPercent= toPercent;
    }
    public String gettoPercent(){
        return this.toPercent;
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
    public void setsaleType(String saleType) {
        this.saleType= saleType;
    }
    public String getsaleType(){
        return this.saleType;
    }

}
