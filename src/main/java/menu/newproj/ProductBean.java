/*
 * Holds one product's attributes: name, mill, yarn count, type, range, blend, percentage, lycra
 * denier, remarks, status and URL, plus an int id. Every field is public and also has a
 * getter/setter pair that reads or writes it directly, with no checks or conversion. String fields
 * stay null and the id stays 0 until something assigns them.
 */
package menu.newproj;

public class ProductBean {

    public int getProductId() {
        return ProductId;
    }

    public void setProductId(int productId) {
        ProductId = productId;
    }

    public String getProductname() {
        return Productname;
    }

    public void setProductname(String productname) {
        Productname = productname;
    }

    public String getMillName() {
        return MillName;
    }

    public void setMillName(String millName) {
        MillName = millName;
    }

    public String getYarnCount() {
        return YarnCount;
    }

    public void setYarnCount(String yarnCount) {
        YarnCount = yarnCount;
    }

    public String getYarnType() {
        return YarnType;
    }

    public void setYarnType(String yarnType) {
        YarnType = yarnType;
    }

    public String getRange() {
        return Range;
    }

    public void setRange(String range) {
        Range = range;
    }

    public String getBlend() {
        return Blend;
    }

    public void setBlend(String blend) {
        Blend = blend;
    }

    public String getPercantage() {
        return Percantage;
    }

    public void setPercantage(String percantage) {
        Percantage = percantage;
    }

    public String getLycraDenier() {
        return LycraDenier;
    }

    public void setLycraDenier(String lycraDenier) {
        LycraDenier = lycraDenier;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    /**
     * Because the fields are public, callers can assign them directly and skip the setters; both
     * paths change the same value.
     */
    public int ProductId;
    public String Productname;
    public String MillName;
    /**
     * Yarn count is kept as text, for example "35" from ProductList, and ProductAdapter puts it
     * straight into a TextView.
     */
    public String YarnCount;
    public String YarnType;
    public String Range;
    public String Blend;
    public String Percantage;
    public String LycraDenier;
    public String Remarks;
    public String Status;
    public String Url;
}
