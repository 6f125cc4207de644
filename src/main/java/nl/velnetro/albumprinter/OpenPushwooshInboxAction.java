package nl.velnetro.albumprinter;

import android.content.Intent;

import app.plugin.action.PluginAction;

import l.a.a.b_2;
import l.a.a.j_2;

import org.json.JSONArray;

public final class OpenPushwooshInboxAction extends PluginAction {

    public OpenPushwooshInboxAction(final j_2 plugin, final JSONArray args, final b_2 context) {
        super(plugin, args, context);
    }

    @Override
    public void perform() {
        // The activity serves as both the starting context and the host of the new inbox screen.
        getActivity().startActivity(new Intent(getActivity(), VelnetroInboxActivity.class));
    }
}
