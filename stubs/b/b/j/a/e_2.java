// Stand-in for the support library's JobIntentService (obfuscated name b.b.j.a.e_2): a service that works through enqueued intents; no member is named.
package b.b.j.a;

public abstract class e_2 extends android.app.Service {
}
