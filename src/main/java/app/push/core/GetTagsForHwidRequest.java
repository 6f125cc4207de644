/*
 * A getTags request whose getHwid returns the id passed to the constructor.
 */
package app.push.core;

public class GetTagsForHwidRequest extends GetTagsRequest {
	public String hwid;

	public GetTagsForHwidRequest(String hwid) {
		this.hwid = hwid;
	}

	@Override
	public String getHwid() {
		return hwid;
	}
}
