/*
 * Keeps the chosen vendor code and an anonymous visitor id in a private SharedPreferences file,
 * and notifies the listener whenever a vendor is saved. getVendor also migrates, once, a country
 * name stored under an older key into a vendor.
 */
package app.upload;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.Vendor;

import java.util.UUID;

public class VendorPreferences {
  public final SharedPreferences prefs;
  public VendorListener listener;
  
  private final static String VISITOR_ID_KEY = "visitorId";
  private final static String VENDOR_ID_KEY = "vendorId";
  
  public VendorPreferences(Context context, VendorListener listener) {
    this.listener = listener;
    prefs = context.getSharedPreferences("VELNETRO_USER_PREFERENCES", Context.MODE_PRIVATE);
  }
  
  public void saveVendor(Vendor vendor) {
    // apply writes to disk asynchronously but updates the in-memory preferences at once, so a
    // following getVendor already sees the code.
    prefs.edit().putString(VENDOR_ID_KEY, vendor.code).apply();
    
    // Notify the listener of the new vendor
    listener.onVendorChanged(vendor);
  }
  
  public Vendor getVendor() {
    // See if we already stored a vendor
    String vendorId = prefs.getString(VENDOR_ID_KEY, null);
    if (vendorId != null)
      return Vendor.fromCode(vendorId);

    // Migrate the older country preference
    String storedVendor = prefs.getString("countryCodevalue", null);
    // Example: "Belgium" lowercases to "belgium", maps to VelnetroBE, is saved and the listener is
    // notified; an unlisted country such as "Spain" returns null, and because the old key is
    // removed, later calls also return null.
    if (storedVendor != null) {
      Vendor countryVendor = null;
      switch (storedVendor.toLowerCase()) {
        case "netherlands":
          countryVendor = Vendor.VelnetroNL;
          break;
        case "belgium":
          countryVendor = Vendor.VelnetroBE;
          break;
        case "germany":
          countryVendor = Vendor.VelnetroDE;
          break;
        case "france":
          countryVendor = Vendor.VelnetroFR;
          break;
      }

      prefs.edit().remove("countryCodevalue").apply();
      if (countryVendor != null)
        saveVendor(countryVendor);
      return countryVendor;
    }

    return null;
  }
  
  /**
   * Return an anonymous visitor id or create one
   * @return id
   */
  public synchronized String getVisitorId() {
    // See if the value was stored
    String visitorId = prefs.getString(VISITOR_ID_KEY, null);
    // The method is synchronized, so concurrent first calls cannot each generate and store a
    // different id.
    if (visitorId != null)
      return visitorId; 

    // Generate a new visitorId UUID
    visitorId = UUID.randomUUID().toString();
    prefs.edit().putString(VISITOR_ID_KEY, visitorId).apply();
    return visitorId;
  }

  public interface VendorListener {
    void onVendorChanged(Vendor vendor);
  }
  
}
