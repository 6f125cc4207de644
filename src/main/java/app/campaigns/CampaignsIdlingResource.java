/*
 * A busy and idle marker that only requires a non-null name; setBusy and setIdle have no effect in
 * this class.
 */
package app.campaigns;

import kotlin.jvm.internal.Intrinsics;

public final class CampaignsIdlingResource {

    public CampaignsIdlingResource(String nameIdlingResources) {
        if(nameIdlingResources==null){
            Intrinsics.checkNotNullParameter(null, "nameIdlingResources");
            throw null;
        }
    }

    public void setBusy(){
    }

    public void setIdle(){
    }

}
