/*
 * Holds one Category row; Cats fills it from cursor columns through the setters, and callers read
 * it through the getters.
 */
package ir.nordario.classes;

public class CatsList {
String catID;
String catName;
String img;

public void setcatID(String catID) {
	this.catID = catID;
}
public String getcatID() {
	return this.catID;
}
public void setcatName(String catName) {
	this.catName = catName;
}
public String getcatName() {
	return this.catName;
}
public void setimg(String img) {
	this.img = img;
}
public String getimg() {
	return this.img;
}

}
