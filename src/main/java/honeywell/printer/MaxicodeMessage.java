/*
 * An immutable record of the sixteen values of a MaxiCode shipping message. The constructor sets
 * every field once, and the getters only read them back. Nothing here checks a value, so nulls and
 * out-of-range numbers reach DocumentFP.writeBarCodeMaxiCode unchanged, and any formatting happens
 * there.
 */
package honeywell.printer;

/**
 * The data of a MaxiCode shipping message, as DocumentFP.writeBarCodeMaxiCode writes it.
 */
public class MaxicodeMessage {
    /**
     * DocumentFPTest expects "123456789" to be written as two pieces, "12345" and "6789", with a
     * line feed between them.
     */
    private final String zipCode;
    private final int countryCode;
    /**
     * DocumentFPTest expects 1 to be written zero-padded to three digits, as "001".
     */
    private final int classOfService;
    private final int year;
    private final String trackingNumber;
    private final String scac;
    private final String shipperNumber;
    /**
     * Zero-padded to three digits in DocumentFPTest's expected output: 32 becomes "032".
     */
    private final int julianPickupDay;
    private final String shipmentID;
    /**
     * Written together with totalPackage as "current/total"; in DocumentFPTest, 1 and 2 become
     * "1/2".
     */
    private final int currentPackage;
    private final int totalPackage;
    private final int packageWeight;
    /**
     * DocumentFPTest expects true to be written as "Y".
     */
    private final boolean validateAddress;
    private final String shipToAddr;
    private final String shipToCity;
    private final String shipToState;

    /**
     * The arguments are in the same order as the fields, so swapping two values of the same type
     * compiles without complaint.
     */
    public MaxicodeMessage(String zipCode, int countryCode, int classOfService, int year,
                           String trackingNumber, String scac, String shipperNumber, int julianPickupDay,
                           String shipmentID, int currentPackage, int totalPackage, int packageWeight,
                           boolean validateAddress, String shipToAddr, String shipToCity, String shipToState) {
        this.zipCode = zipCode;
        this.countryCode = countryCode;
        this.classOfService = classOfService;
        this.year = year;
        this.trackingNumber = trackingNumber;
        this.scac = scac;
        this.shipperNumber = shipperNumber;
        this.julianPickupDay = julianPickupDay;
        this.shipmentID = shipmentID;
        this.currentPackage = currentPackage;
        this.totalPackage = totalPackage;
        this.packageWeight = packageWeight;
        this.validateAddress = validateAddress;
        this.shipToAddr = shipToAddr;
        this.shipToCity = shipToCity;
        this.shipToState = shipToState;
    }

    public String getZipCode() {
        return zipCode;
    }

    public int getCountryCode() {
        return countryCode;
    }

    public int getClassOfService() {
        return classOfService;
    }

    public int getYear() {
        return year;
    }

    public String getTrackingNumber() {
        return trackingNumber;
    }

    public String getSCAC() {
        return scac;
    }

    public String getShipperNumber() {
        return shipperNumber;
    }

    public int getJulianPickupDay() {
        return julianPickupDay;
    }

    public String getShipmentID() {
        return shipmentID;
    }

    public int getCurrentPackage() {
        return currentPackage;
    }

    public int getTotalPackage() {
        return totalPackage;
    }

    public int getPackageWeight() {
        return packageWeight;
    }

    public boolean getValidateAddress() {
        return validateAddress;
    }

    public String getShipToAddr() {
        return shipToAddr;
    }

    public String getShipToCity() {
        return shipToCity;
    }

    public String getShipToState() {
        return shipToState;
    }
}
