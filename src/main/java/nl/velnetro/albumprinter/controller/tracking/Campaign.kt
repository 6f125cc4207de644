/*
 * Pairs a campaign source with its name/value parameters, and @Keep shields both classes from code
 * shrinking.
 */
package nl.velnetro.albumprinter.controller.tracking

import android.support.annotation.Keep

@Keep
data class Campaign(val campaignType: CampaignSource, val params: List<Param>) {

    @Keep
    data class Param(val name: String, val value: String)

}
