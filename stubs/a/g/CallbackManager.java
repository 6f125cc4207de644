// Stand-in for the Facebook SDK's CallbackManager (a.g.CallbackManager, a sub-interface of a.g.g_2); implemented by a.g.k0.CallbackManagerImpl.
package a.g;

public interface CallbackManager extends g_2 {
}
