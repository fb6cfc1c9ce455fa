/*
 * Connects a plugin socket handler to a coroutine pipeline and keeps a map of plugin managers
 * keyed by name. The constructor wraps the handler in a SocketMessageSource, buffers it with
 * BufferOverflow.SUSPEND, passes it through EmojiInputFilterHelper.flowOn with Dispatchers.Default
 * and launches a collector that hands each message to this object's handleSocketMessage.
 * getPluginManager creates the manager under the reserved key on its first call and returns that
 * cached instance afterwards.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Set;

public final class PluginSocketManager {

      public final PluginsSocketHandler context;
      public final CoroutineScope scope;
      public final LinkedHashMap plugins;
      public final SocketService socketService;
      public final String sessionId;

      public PluginSocketManager(PluginsSocketHandler pluginSocketHandler, CoroutineContext coroutineContext, SocketService socketService, String sessionId) {
         this.context = pluginSocketHandler;
         this.scope = coroutineContext;
         this.socketService = socketService;
         this.sessionId = sessionId;

         this.plugins = new LinkedHashMap();
         SocketMessageSource handlerSource = new SocketMessageSource(this.context, null, 8);

         BufferOverflow bufferOverflow = BufferOverflow.SUSPEND;
         IdentityMapper identityMapper = IdentityMapper.INSTANCE;
         BufferedFlow events = new BufferedFlow(handlerSource, identityMapper, -2, bufferOverflow);

         Flow mappedMessages = EmojiInputFilterHelper.flowOn(events, Dispatchers.Default);
         SocketMessageReference collector = new SocketMessageReference(2, this, PluginSocketManager.class, "handleSocketMessage", "handleSocketMessage(Lcom/cloudflare/realtimekit/plugins/socketservice/PluginSocketMessage;)V", 4);

         // Launching here starts collection as soon as the object is built, before any caller asks
         // for a plugin manager.
         EmojiInputFilterHelper.launchIn(
               new SocketMessageCollector(mappedMessages, collector),
               coroutineContext
         );
      }

  public final PluginManager getPluginManager() {
    LinkedHashMap linkedHashMap = this.plugins;
    PluginManager pluginManager = (PluginManager) linkedHashMap.get("__rtk_plugins__");
    if (pluginManager != null) {
      return pluginManager;
    }
      // isMeta is the negation of whether the key is a member of reservedNames.
      boolean isMeta = reservedNames.contains("__rtk_plugins__") ^ true;

      PluginsSocketHandler pluginsSocketHandler = this.context;
      String str = this.sessionId;
      CoroutineScope coroutineScope = this.scope;

      PluginManager pluginManager2 = new PluginManager(pluginsSocketHandler, str, coroutineScope, isMeta);

      linkedHashMap.put("__rtk_plugins__", pluginManager2);

      // The loader coroutine starts only on the call that creates the manager, so later calls
      // return the cached one without loading again.
      MediaUtils.launch(
            coroutineScope,
            null,
            null,
            new PluginLoader(this, null, 9),
            3
      );
      return pluginManager2;
  }

    public static final Set reservedNames = SharedUtils.setOf("__rtk_plugins__");
}
