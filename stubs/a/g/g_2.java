// Stand-in for the Facebook SDK's CallbackManager under its obfuscated name a.g.g_2 (root of the chain g_2 <- a.g.CallbackManager <- a.g.k0.CallbackManagerImpl).
package a.g;

public interface g_2 {
}
