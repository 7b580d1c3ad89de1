// Stand-in for the LayaAir engine: what the app hands the engine to reach it back.
package layaair.game.IMarket;

public interface IPluginRuntimeProxy {
}
