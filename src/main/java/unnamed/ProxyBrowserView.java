/*
 * Manages one browser tab as a row of parts (Tab objects), each holding a run of history entries
 * and shown through the host pager via pagerAdapter. One current part receives most PageView calls
 * through getCurrentPart. Navigations that leave the current part go into a temporary part
 * (openNewPart), and background loads go into a preload part; switchToPart appends either one to
 * the part list once it is shown. Back, forward and setProgress step across the combined history
 * of all parts, and getTab and setLayer convert between the parts and one flat TabList with
 * per-part sizes. A static loadedParts list, shared by every instance, keeps detached parts that
 * still hold contents; it is bounded by maxLoadedParts and pruned under memory pressure.
 */
package unnamed;

import android.os.Handler;
import android.view.View;

import com.opera.android.browser.webview.WebviewBrowserManager;
import com.opera.android.custom_views.CustomViewPager;
import com.opera.android.op.WebReferrerPolicy;
import com.opera.android.settings.SettingsManager;
import com.opera.android.startpage.StartPageContainerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ProxyBrowserView implements TabController {
   /**
    * Also serves as the pager (cast in the constructor), as the source of contents for non-blank
    * parts via getController, and as the container view used for focus and overlay lookups.
    */
   public final BrowserTabHost host;
   /**
    * Receives most PageView calls through getCurrentPart; it is null only after destroy.
    */
   public Tab currentPart;
   final CustomViewPager pager;
   /**
    * Parts in history order. The pager looks pages up by indexOf here, and getTab, setProgress and
    * onBack rely on this order. Temporary and preload parts join only through switchToPart.
    */
   final List parts = new ArrayList();
   /**
    * Part opened by openNewPart for a navigation that leaves the current part. maybeShowStartPage
    * marks it, updates the adapter and animates to it, and switchToPart moves it into parts.
    */
   Tab tempPart;
   /**
    * Part loaded in the background by loadBackgroundPart; at most one exists, because each new one
    * discards the last.
    */
   Tab preloadPart;
   boolean preloadEnabled;
   boolean compressionEnabled;
   /**
    * True only while destroy runs.
    */
   boolean destroying;
   /**
    * Cleared when openUrlWithSource opens a new part, and set again by animateToPart and stop.
    */
   boolean readyToShow = true;
   boolean navigated;
   boolean reloaded;
   boolean navigatedForward;
   long loadStartTime;
   /**
    * While true, handleEvent, openUrlWithSource and stop are ignored, canNavigate is false and
    * animateToPart returns at once.
    */
   boolean animating;
   boolean active;
   boolean locked;
   boolean skipAnimation;
   boolean overlayPending;
   /** When set, the next URL the current part is asked about goes through once (see Tab.shouldOverrideUrl). */
   boolean pendingRemoval;
   /** The page asked that the next link it opens go to a new tab (see JsBridge). */
   boolean openInNewTab;
   /** Set on a pending view that its tab is abandoning (back pressed before it was shown). */
   boolean closing;
   /**
    * The single listener set by addListener. It is null before that and after destroy, which
    * notifyListener checks.
    */
   TabEventListener uiCallbacks;
   final PartPagerAdapter pagerAdapter = new PartPagerAdapter(this, (byte)0);
   volatile boolean suspended = false;
   /**
    * Numbered from 1 in construction order through the shared instanceCount.
    */
   private final int id = ++instanceCount;
   /**
    * topOffset, displayMode and the scroll position keep the last values passed in, so openNewPart
    * can give a new temporary part the same settings.
    */
   private int topOffset;
   private int displayMode;
   private float scrollX;
   private float scrollY;
   /**
    * Drives updateContentsEnabled; setNightMode overwrites it with the active flag.
    */
   private boolean scrollAllowed;
   private static int instanceCount;
   /**
    * Read once, when the class loads.
    */
   static boolean remoteDebuggingEnabled = CommandLine.getInstance().hasSwitch("enable-remote-debugging");
   /**
    * Holds every constructed view until its destroy runs.
    */
   private static ArrayList instances = new ArrayList();
   /**
    * Capacity that setCurrentPart checks before adding to loadedParts; it is 0 until
    * setMaxLoadedParts is called.
    */
   private static int maxLoadedParts = 0;
   /**
    * Shared by all views: detached parts that still hold contents, most recently detached first. A
    * part is removed when it becomes current or when it is evicted here.
    */
   static ArrayList loadedParts = new ArrayList();
   private final PagerChangeListener pageChangeListener = new PagerChangeListener(this, (byte)0);
   /**
    * Runs the delayed DelayedShowRunnable; pending posts are cleared before each new one and in
    * destroy.
    */
   private final Handler handler = new Handler();
   private SettingsObserver settingsObserver;

   /** The page's form handler: on the WebView path no field is checked natively. */
   public final FormHandler getFormHandler() {
      return new FormHandler() {
         @Override
         public boolean handleField(String name, boolean allowed, String value) {
            return false;
         }
      };
   }

   public static int getMaxLoadedParts() {
      return maxLoadedParts;
   }

   public static void setMaxLoadedParts(int max) {
      maxLoadedParts = max;
   }

   /**
    * Under memory pressure the detached parts beyond the two most recent give up their contents
    * (see unloadInactiveParts); the pressure ending changes nothing that was unloaded.
    */
   public static void setLowMemory(boolean low) {
      if(low) {
         unloadInactiveParts(false);
      }
   }

   /**
    * Calls onDestroy on each part except the given one (none is skipped when it is null); clearing
    * the list is left to the caller.
    */
   private static void destroyParts(List partList, Tab except) {
      Iterator iterator = partList.iterator();

      while(iterator.hasNext()) {
         Tab part;
         if((part = (Tab)iterator.next()) != except) {
            part.onDestroy();
         }
      }

   }

   public static void unloadInactiveParts(boolean all) {
      // Works on a snapshot, so the loop is unaffected if loadedParts changes while contents
      // close.
      List partList = (List)loadedParts.clone();
      int kept = 0;
      Iterator iterator = partList.iterator();

      while(iterator.hasNext()) {
         Tab part;
         // Attached parts count toward the two kept but are never closed. With all false, a
         // detached part of an inactive view always closes, and a detached part of an active view
         // closes once two parts are kept. In [attached A, detached B, detached C], all of an
         // active view, A and B are kept and C is closed.
         if(!(part = (Tab)iterator.next()).isAttached() && (all || !part.tabManager.active || kept >= 2)) {
            part.closeContents(true);
         } else {
            ++kept;
         }
      }

   }

   /**
    * Runs the page's preload hook script on the outgoing part. It runs the matching script on the
    * incoming part too, after applyNightMode(false), unless that part is still pending.
    */
   private static void notifyPreloadPages(Tab paused, Tab resumed) {
      paused.runScript("if(\'__opera__preload\' in window){ __opera__preload.onPagePaused();}");
      if(!resumed.isPending()) {
         resumed.applyNightMode(false);
         resumed.runScript("if(\'__opera__preload\' in window){__opera__preload.onPageResumed();}");
      }

   }

   /**
    * The old current part is made inactive, loses fullscreen and is paused, then goes to the front
    * of loadedParts unless it is blank. At capacity one entry is evicted first, except in start
    * page mode, where the list can grow past maxLoadedParts.
    */
   private void setCurrentPart(Tab part, boolean animate) {
      // Calls with the part that is already current do nothing.
      if(this.currentPart != part) {
         if(this.currentPart != null) {
            this.getCurrentPart().setActive(false);
            this.currentPart.setFullscreen(false);
            // onPause2 is called only when the outgoing contents report canGoBack2.
            if(this.getCurrentPart().canGoBack2()) {
               this.getCurrentPart().onPause2();
            }

            // Blank parts, and parts already in the list, are not added.
            if(!loadedParts.contains(this.currentPart) && !this.currentPart.blankPage) {
               if(loadedParts.size() >= maxLoadedParts && !this.isStartPageMode()) {
                  // Evict the loaded part farthest away from the new current part.
                  int bestDistance = -1;
                  int index = 0;
                  Tab victim = null;

                  while(index < loadedParts.size()) {
                     Tab candidate = (Tab)loadedParts.get(index);
                     int distance;
                     // A negative distance from the new part is replaced by the candidate's
                     // distance to its own view's current part.
                     if((distance = part.distanceTo(candidate)) < 0) {
                        distance = candidate.distanceTo(candidate.tabManager.currentPart);
                     }

                     // Keeps the farthest candidate. On a tie, a later candidate replaces a victim
                     // whose view is active but not one whose view is inactive. With distances 3,
                     // 5, 5, the second 5 wins if the first 5's view is active; otherwise the
                     // first 5 stays.
                     if(!(victim != null && victim.tabManager.active?distance >= bestDistance:distance > bestDistance)) {
                        candidate = victim;
                        distance = bestDistance;
                     }

                     ++index;
                     bestDistance = distance;
                     victim = candidate;
                  }

                  assert !victim.isCurrent();

                  loadedParts.remove(victim);
                  victim.closeContents(true);
               }

               // The front of the list is the most recently detached part.
               loadedParts.add(0, this.currentPart);
            }
         }

         this.currentPart = part;
         // Cleared so that a later animateToPart may animate back to this part.
         this.currentPart.forceLoad = false;
         this.currentPart.setFullscreen(this.active);
         this.updateContentsEnabled();
         // Focus moves to the container only for an active view without a focused overlay.
         if(this.active && !DeviceInfo2.getMainActivity().hasFocusedOverlay()) {
            this.host.getContainerView().requestFocus();
         }

         // A current part never stays in loadedParts, so unloadInactiveParts and the eviction
         // above never reach it.
         loadedParts.remove(this.currentPart);
         // Listeners hear of the new part only on an animated switch after a navigation change.
         // Title and URL go out at once, and the rest goes through notifyListener after the delay.
         if(animate && this.currentPart.navigationChanged) {
            // Opera UI pages report with no delay; others wait for the pager's last scroll
            // duration.
            long delay = UrlUtils.isOperaUi(this.currentPart.getCurrentUrl())?0L:this.pager.getLastScrollDuration();
            // Drops any notification still pending from an earlier switch, so only the newest part
            // is reported.
            this.handler.removeCallbacksAndMessages(null);
            this.uiCallbacks.onTitleChanged(this.currentPart.title);
            this.uiCallbacks.onUrlChanged(this.currentPart.label);
            this.handler.postDelayed(new DelayedShowRunnable(this), delay);
         }
      }

   }

   /**
    * True only for a tablet start page whose container view exists and is not ready. isStartPage
    * first checks that the part has a view, so findViewById is only reached when one exists.
    */
   static boolean shouldShowStartPageOverlay(Tab part) {
      boolean tablet = CommonUtils.isTablet();
      boolean result;
      if(isStartPage(part) && tablet) {
         StartPageContainerView view = (StartPageContainerView)part.getView().findViewById(2131362454);
         result = view != null && !view.isReady();
      } else {
         result = false;
      }

      return result;
   }

   /**
    * True while the preload part exists and has not changed navigation.
    */
   static boolean hasUnusedPreloadPart(ProxyBrowserView view) {
      return view.preloadPart != null && !view.preloadPart.navigationChanged;
   }

   /**
    * Switches to target through the pager when the view is active, animated only if every
    * condition allows; otherwise it switches directly through switchToPart. Calls made while an
    * animation runs are ignored, but readyToShow is set either way.
    */
   private void animateToPart(Tab target) {
      this.readyToShow = true;
      if(!this.animating) {
         assert target != null;

         assert this.currentPart != null;

         if(this.currentPart == target) {
            Logger.logError("ProxyBrowserView", "animatingToHistoryPart targetPart == mCurrentHistoryPart");

            assert false;

         } else {
            notifyPreloadPages(this.currentPart, target);
            // A temporary or preload target will follow the current part, so forward history and
            // later parts are dropped first.
            if(target.isBackground() || target.isPending()) {
               this.truncateHistory(this.currentPart);
            }

            loadedParts.remove(target);
            // Animates only if none of these hold: the skip or lock flag, a force-loaded target, a
            // listener that is not a Tab2, an inactive view, a current part with its own history,
            // or start page mode.
            this.animating = this.skipAnimation || this.locked || target.forceLoad || !(this.uiCallbacks instanceof Tab2) || !this.active || this.currentPart.hasHistory() || this.isStartPageMode()?false:true;
            if(!this.active) {
               this.switchToPart(target);
            } else {
               this.pager.scrollToPage(this.pagerAdapter.indexOf(target), this.animating);
               // Without animation, the page events go out immediately.
               if(!this.animating) {
                  postPageEvents(isStartPage(target));
               }

            }
         }
      }
   }

   /**
    * Drops entries after the current one in the part's own history, or hides the contents' find
    * bar when it has none. It then destroys every part after this one.
    */
   private void truncateHistory(Tab part) {
      if(part.myHistory != null) {
         assert part.myHistory != null;

         TabList history = part.myHistory;
         int count = history.getCount();
         int index = history.getIndex();
         // Replaces the history only when entries follow the current one. Count 5 and index 2
         // build the view with 3 and 2; count 5 and index 4 leave it as is.
         if(count != 0 && index + 1 != count) {
            part.restoreHistory(new HistoryView(part, index + 1, index, history));
         }
      } else {
         part.contents.hideFindBar();
      }

      this.trimPartsAfter(part);
   }

   /**
    * Reduces the view to its current part. Other parts close their contents and are destroyed, the
    * temporary part is discarded, and the adapter sees the single remaining part.
    */
   static void keepOnlyCurrentPart(ProxyBrowserView view) {
      for(int i = 0; i < view.parts.size(); ++i) {
         Tab part = (Tab)view.parts.get(i);
         if(part != view.currentPart) {
            part.closeContents(false);
         }
      }

      view.discardTempPart();
      destroyParts(view.parts, view.currentPart);
      view.parts.clear();
      view.parts.add(view.currentPart);
      view.pagerAdapter.update();
   }

   /**
    * Start pages also post a ClearHistoryEvent; the preload state event distinguishes a start page
    * from a web page.
    */
   private static void postPageEvents(boolean startPage) {
      if(startPage) {
         EventBus.post(new ClearHistoryEvent(null, true, false, true));
      }

      EventBus.post(new IntBox(startPage?PreloadState.START_PAGE:PreloadState.WEB_PAGE));
      EventBus.post(new BooleanHolder5(false));
      EventBus.post(new IntHolder(0));
   }

   private static boolean isStartPage(Tab part) {
      return part.contents != null && part.blankPage && UrlUtils.isStartPage(part.getCurrentUrl()) && part.getView() != null;
   }

   /**
    * Pushes the current part's state to the listener; DelayedShowRunnable calls it after the
    * switch delay.
    */
   static void notifyListener(ProxyBrowserView view) {
      if(view.uiCallbacks != null) {
         // Encodes the current navigation index into the id passed to onFormSubmit.
         int historyId = view.currentPart.encodeHistoryId(view.currentPart.navigationIndex);
         view.uiCallbacks.onLoadingChanged(view.currentPart.pinned);
         // onPageStarted is reported only for a finished part.
         if(view.currentPart.finished) {
            view.uiCallbacks.onPageStarted();
         }

         if(view.currentPart.mediaPlayState != null) {
            view.uiCallbacks.onMediaStateChanged(view.currentPart.mediaPlayState);
         }

         view.uiCallbacks.onFullscreenChanged(view.currentPart.backgroundLoaded);
         // The listener reads (id, title, secondary title, url), as Tab.openPage passes them.
         view.uiCallbacks.onFormSubmit(historyId, view.currentPart.label, view.currentPart.baseUrl, view.currentPart.getCurrentUrl(), view.currentPart.blankPage, view.currentPart.reloaded);
      }

   }

   /**
    * True when the view with that id exists in the container and is shown.
    */
   private boolean isOverlayShown() {
      View view = this.host.getContainerView().findViewById(2131362461);
      return view != null && view.isShown();
   }

   /**
    * Back and offset navigation wait for animations to end and for fullscreen to be left.
    */
   private boolean canNavigate() {
      return !this.animating && !this.getCurrentPart().isFullscreen2();
   }

   @Override
   public final void onResume() {
      this.getCurrentPart().onResume();
   }

   @Override
   public final void onPause() {
      this.getCurrentPart().onPause();
   }

   @Override
   public final void onStop() {
      this.getCurrentPart().onStop();
   }

   @Override
   public final void onDestroy() {
      this.getCurrentPart().onDestroy();
   }

   @Override
   public final int getLoadState() {
      return this.getCurrentPart().getLoadState();
   }

   @Override
   public final void onReload() {
      this.getCurrentPart().onReload();
   }

   @Override
   public final void clearHistory() {
      this.getCurrentPart().clearHistory();
   }

   @Override
   public final View getView() {
      return this.getCurrentPart().getView();
   }

   @Override
   public final boolean isFullscreen() {
      // Reads the current part's contents directly, and returns false when it has none.
      Tab part = this.currentPart;
      return part.contents != null && part.contents.isFullscreen();
   }

   @Override
   public final void scrollTo(float x, float y) {
      // Stored so that openNewPart can copy it.
      this.scrollX = x;
      this.scrollY = y;
      this.getCurrentPart().scrollTo(x, y);
   }

   @Override
   public final void setZoom(int zoom, boolean text) {
      this.getCurrentPart().setZoom(zoom, text);
   }

   @Override
   public final void handleEvent(EventListener evt, int arg1, int arg2) {
      // Events are dropped while the pager animates.
      if(!this.animating) {
         this.getCurrentPart().handleEvent(evt, arg1, arg2);
      }

   }

   @Override
   public final void addListener(TabEventListener callback) {
      // Replaces any earlier listener; only one is kept.
      this.uiCallbacks = callback;
   }

   @Override
   public final void addMenuHandler(ContextMenuPresenter handler) {
      this.getCurrentPart().addMenuHandler(handler);
   }

   /**
    * Makes part current. A preload or temporary part is appended to parts and its field cleared
    * first. The cleared part's pending tasks run only after setCurrentPart has finished.
    */
   final void switchToPart(Tab part) {
      assert part != null;

      assert part != this.currentPart;

      Tab released;
      if(part.isBackground()) {
         this.parts.add(part);
         released = this.preloadPart;
         this.preloadPart = null;
      } else if(part.isPending()) {
         this.parts.add(part);
         released = this.tempPart;
         this.tempPart = null;
         // Only the temporary branch refreshes the adapter here.
         this.pagerAdapter.update();
      } else {
         released = null;
      }

      this.setCurrentPart(part, true);
      if(released != null) {
         released.runPendingTasks();
      }

   }

   /**
    * Gives part its contents: blank parts get a new PageBrowserView for their URL in the current
    * load state, and others get the host's controller. A non-blank part's view is added to the
    * visible current tab when a preview is asked for.
    */
   final void attachContents(Tab part, boolean showPreview) {
      PageView contents;
      if(part.blankPage) {
         contents = PageBrowserView.create(this.host, part.getCurrentUrl(), this.getLoadState());
      } else {
         contents = (PageView)this.host.getController();
      }

      Tab2 tab = this.uiCallbacks.getCurrentTab();
      if(!part.blankPage && showPreview && tab.isVisible()) {
         tab.addView(contents.getView());
      }

      part.attachContents(contents);
   }

   /**
    * Rebuilds parts from a flat history. Sizes from a HistoryModel split it into runs; otherwise
    * each entry gets its own part. The run holding the selected index reuses the current part,
    * with the index inside the run, and other runs get new parts starting at 0. With sizes [2, 3]
    * and selected 3, entries 0 to 1 go to a new part and entries 2 to 4 go to the current part at
    * index 1. Null or empty layers change nothing.
    */
   @Override
   public final void setLayer(TabList layer, boolean animate) {
      if(layer != null && layer.getCount() != 0) {
         assert this.uiCallbacks != null;

         List oldParts = new ArrayList(this.parts);
         this.parts.clear();
         int[] sizes;
         if(layer instanceof HistoryModel) {
            sizes = ((HistoryModel)layer).getSizes();
         } else {
            sizes = new int[layer.getCount()];
            int i = 0;

            while(i < sizes.length) {
               sizes[i] = 1;
               ++i;
            }
         }

         // A HistoryModel without sizes becomes a single part holding every entry.
         if(sizes == null) {
            sizes = new int[]{layer.getCount()};
         }

         int selected = layer.getIndex();
         int partCount = sizes.length;
         int partIndex = 0;

         int size;
         for(int start = 0; partIndex < partCount; start += size) {
            size = sizes[partIndex];
            ArrayTabList history;
            Tab part;
            if(selected >= start && selected < start + size) {
               part = this.currentPart;
               history = new ArrayTabList(selected - start);
            } else {
               part = new Tab(this);
               history = new ArrayTabList(0);
            }

            for(int entryIndex = start; entryIndex < start + size; ++entryIndex) {
               TabInfo2 entry = layer.getTab(entryIndex);
               history.tabs.add(entry);
            }

            if(part == this.currentPart) {
               // A WebCallbackProxy listener gets restoreHistory; other listeners get
               // replaceHistory with the animate flag.
               if(!(this.uiCallbacks instanceof WebCallbackProxy)) {
                  part.replaceHistory(history, animate);
               } else {
                  part.restoreHistory(history);
               }
            } else {
               part.restoreHistory(history);
            }

            this.parts.add(part);
            ++partIndex;
         }

         // Old parts that were not reused are destroyed, except the current part.
         Iterator iterator = oldParts.iterator();

         while(iterator.hasNext()) {
            Tab oldPart;
            if(!this.parts.contains(oldPart = (Tab)iterator.next()) && oldPart != this.currentPart) {
               oldPart.onDestroy();
            }
         }

         this.pagerAdapter.update();
      }
   }

   @Override
   public final void openUrl(String url, NavigationSource origin) {
      this.openUrlWithSource(url, origin, null);
   }

   /**
    * Ignored while animating. A part with its own history refreshes on the same URL and otherwise
    * opens a new part. Without history, the current contents load the URL when shouldStayInTab
    * allows; otherwise a new part opens, with a ClearHistoryEvent posted first for Opera UI URLs.
    */
   @Override
   public final void openUrlWithSource(String url, NavigationSource origin, String referer) {
      if(!this.animating) {
         if(this.currentPart.hasHistory()) {
            if(url.equals(this.currentPart.getCurrentUrl())) {
               this.currentPart.refreshHistory();
            } else {
               this.readyToShow = false;
               this.openNewPart(url, origin, referer);
            }
         } else if(this.currentPart.shouldStayInTab(url)) {
            this.getCurrentPart().openUrlWithSource(url, origin, referer);
         } else {
            if(UrlUtils.isOperaUi(url)) {
               EventBus.post(new ClearHistoryEvent(null, true));
            }

            this.readyToShow = false;
            this.openNewPart(url, origin, referer);
         }

         // Set on every call made while not animating, refreshes included.
         this.navigated = true;
      }
   }

   /**
    * Replaces any preload part with one that loads url as a link with the given referrer, without
    * a preview, marked shouldPreload and background loaded.
    */
   public final void loadBackgroundPart(String url, String referer) {
      this.discardPreloadPart(false);
      this.preloadPart = new Tab(this, url);
      this.preloadPart.pendingUrl = url;
      this.attachContents(this.preloadPart, false);
      this.preloadPart.contents.openUrlWithSource(url, NavigationSource.Link, referer);
      this.preloadPart.shouldPreload = true;
      this.preloadPart.setBackgroundLoaded(true);
   }

   @Override
   public final void loadUrl(String url, boolean reload, String referrer, String headers, WebReferrerPolicy policy, boolean userGesture) {
      this.getCurrentPart().loadUrl(url, reload, referrer, headers, policy, userGesture);
   }

   /**
    * Only an unfinished preload part is shown.
    */
   final void showPreloadedPart() {
      if(this.preloadPart != null && !this.preloadPart.finished) {
         EventBus.post(new ClearHistoryEvent(null, true));
         this.animateToPart(this.preloadPart);
      }

   }

   /**
    * Moves offset entries through the combined history of all parts. A single forward step with
    * nothing ahead shows the preload part instead.
    */
   @Override
   public final void setProgress(int offset) {
      if(this.canNavigate()) {
         EventBus.post(new ClearHistoryEvent(null, true));
         if(offset != 1 || this.canGoForward()) {
            this.discardTempPart();
            if(offset > 0) {
               this.navigatedForward = true;
            }

            // Position of the current entry across all parts.
            Iterator iterator = this.parts.iterator();
            // position counts the entries in parts before the current one, plus its index. Counts
            // [3, 2] with the second part current at index 0 give 3.
            int before = 0;

            int position;
            while(true) {
               if(!iterator.hasNext()) {
                  assert false;

                  position = -1;
                  break;
               }

               Tab part = (Tab)iterator.next();
               TabList history = part.getHistory();
               if(part == this.currentPart) {
                  position = history.getIndex() + before;
                  break;
               }

               before = history.getCount() + before;
            }

            // Continuing the example, offset -2 gives target 1, which falls in the first part; if
            // that part is at index 2, it moves by -1 and is animated to. A target past the last
            // entry does nothing.
            int target = position + offset;
            Iterator partIterator = this.parts.iterator();

            while(partIterator.hasNext()) {
               Tab part = (Tab)partIterator.next();
               TabList history = part.getHistory();
               if(target < history.getCount()) {
                  part.goToOffset(target - history.getIndex());
                  if(!part.isCurrent()) {
                     this.animateToPart(part);
                  }
                  return;
               }

               target -= history.getCount();
            }

            return;
         }

         this.showPreloadedPart();
      }
   }

   @Override
   public final void removeMenuHandler(ContextMenuPresenter handler) {
      this.getCurrentPart().removeMenuHandler(handler);
   }

   /**
    * Destroys every part after the given one, working from the end so earlier indices stay valid.
    * The adapter updates only if something was removed.
    */
   final void trimPartsAfter(Tab part) {
      int index;
      if((index = this.parts.indexOf(part)) < 0) {
         assert false;

      } else {
         boolean removed = false;

         for(int i = this.parts.size() - 1; i > index; --i) {
            ((Tab)this.parts.remove(i)).onDestroy();
            removed = true;
         }

         if(removed) {
            this.pagerAdapter.update();
         }

      }
   }

   /**
    * Opens url in a fresh temporary part. Any preload part and earlier temporary part are
    * discarded, the current part loses its forward history and later parts, and the new contents
    * receive the stored display settings before loading.
    */
   final void openNewPart(String url, NavigationSource origin, String referer) {
      this.discardPreloadPart(false);
      this.discardTempPart();
      this.truncateHistory(this.currentPart);
      this.tempPart = new Tab(this, url);
      // forceLoad keeps animateToPart from animating to this part; setCurrentPart clears it.
      this.tempPart.forceLoad = true;
      // Only a WebviewBrowserManager host shows a preview of the new contents at once.
      if(this.host instanceof WebviewBrowserManager) {
         this.attachContents(this.tempPart, true);
      } else {
         this.attachContents(this.tempPart, false);
      }

      PageView contents = this.tempPart.contents;
      PageView current = this.getCurrentPart();
      contents.setDisplayMode(this.displayMode);
      contents.scrollTo(this.scrollX, this.scrollY);
      contents.setTopOffset(this.topOffset);
      // The current vertical scroll goes to the new contents through setProgress2.
      contents.setProgress2(current.getScrollY());
      this.updateContentsEnabled();
      // The start time is taken just before the load begins.
      this.loadStartTime = System.currentTimeMillis();
      contents.openUrlWithSource(url, origin, referer);
   }

   /**
    * Destroys the preload part. With notify and a Tab2 listener, an active view shows a toast and
    * turns preload_show_toast off, and a ReloadEvent is posted for the tab.
    */
   final void discardPreloadPart(boolean notify) {
      if(this.preloadPart != null) {
         this.preloadPart.onDestroy();
         this.preloadPart = null;
         this.pagerAdapter.update();
         if(notify && this.uiCallbacks instanceof Tab2) {
            if(this.active) {
               ThemedToast.makeText(DeviceInfo2.getMainActivity(), 2131296596, 1).show();
               SettingsManager.getInstance().setBoolean("preload_show_toast", false);
            }

            EventBus.post(new ReloadEvent((Tab2)this.uiCallbacks));
         }

      }
   }

   @Override
   public final boolean isUrlBlocked(String url) {
      return this.getCurrentPart().isUrlBlocked(url);
   }

   /**
    * Destroys the temporary part and tells the listener that fullscreen is off and that the
    * current title applies. uiCallbacks must be set whenever a temporary part exists.
    */
   final void discardTempPart() {
      if(this.tempPart != null) {
         boolean preloaded = this.tempPart.shouldPreload;
         this.tempPart.onDestroy();
         this.tempPart = null;
         // Only maybeShowStartPage marks a temporary part shouldPreload, and it updates the
         // adapter at the same time, so only then is an update needed.
         if(preloaded) {
            this.pagerAdapter.update();
         }

         this.uiCallbacks.onFullscreenChanged(false);
         this.uiCallbacks.onTitleChanged(this.currentPart.title);
      }

   }

   @Override
   public final void setProgress2(int progress) {
      this.getCurrentPart().setProgress2(progress);
   }

   @Override
   public final void setSize(int size, int percent) {
      this.getCurrentPart().setSize(size, percent);
   }

   @Override
   public void setTitle(String title) {
      this.getCurrentPart().setTitle(title);
   }

   /**
    * Shows the temporary part once it is ready. Nothing happens when there is none, or while an
    * overlay is pending and still shown.
    */
   final void maybeShowStartPage(boolean keep) {
      if(this.tempPart != null && (!this.overlayPending || !this.isOverlayShown())) {
         Tab part = this.tempPart;
         // If the part is still loading with no title, it is discarded unless keep is set or the
         // view is in start page mode.
         if(part.title == null && !part.finished && part.contents != null && part.contents.isLoading2()) {
            if(!keep && !this.isStartPageMode()) {
               this.discardTempPart();
            }
         } else {
            // When the device check fails and an overlay covers the visible tab, showing waits:
            // overlayPending is set and a DrawableHolder event is posted. A later call goes on
            // once the overlay is gone.
            if(!DeviceInfo.isEnabled() && this.uiCallbacks.getCurrentTab().isVisible() && this.isOverlayShown()) {
               this.overlayPending = true;
               EventBus.post(new DrawableHolder(false, null));
               return;
            }

            // The part is marked shouldPreload and the adapter updated before animateToPart looks
            // up its page index.
            this.tempPart.shouldPreload = true;
            this.pagerAdapter.update();
            this.animateToPart(this.tempPart);
         }

         this.overlayPending = false;
      }
   }

   @Override
   public final void setTopOffset(int topOffset) {
      this.topOffset = topOffset;
      this.getCurrentPart().setTopOffset(topOffset);
   }

   @Override
   public final void scrollToPosition(int x, int y) {
      this.getCurrentPart().scrollToPosition(x, y);
   }

   /**
    * True when the current contents report BrowserModes.MODE_NORMAL as their load state.
    */
   final boolean isStartPageMode() {
      return this.getLoadState() == BrowserModes.MODE_NORMAL;
   }

   @Override
   public final void setDisplayMode(int mode) {
      this.displayMode = mode;
      this.getCurrentPart().setDisplayMode(mode);
   }

   /**
    * Sets active, and with it whether the current part's contents are active (see
    * updateContentsEnabled). When active, the pager takes the adapter and listener and selects the
    * current part. Otherwise the temp part's view leaves the current tab.
    */
   @Override
   public final void setNightMode(boolean active) {
      this.active = active;
      this.scrollAllowed = active;
      this.showPreloadToast();
      if(active) {
         this.pager.setAdapter(this.pagerAdapter);
         this.pager.setOnPageChangeListener(this.pageChangeListener);
         this.pager.setCurrentItem(this.parts.indexOf(this.currentPart));
      } else if(this.tempPart != null && this.tempPart.contents != null && this.tempPart.contents.getView() != null) {
         this.uiCallbacks.getCurrentTab().removeView(this.tempPart.contents.getView());
      }

      if(this.currentPart != null) {
         this.currentPart.setFullscreen(active);
         this.updateContentsEnabled();
      }

   }

   /**
    * True for a preload part that has changed navigation or is not background loaded.
    */
   public final boolean hasPreloadedPart() {
      return this.preloadPart != null && (this.preloadPart.navigationChanged || !this.preloadPart.backgroundLoaded);
   }

   /**
    * Shows the toast at most once, because the setting is turned off right after.
    */
   final void showPreloadToast() {
      if(this.active && this.hasPreloadedPart() && SettingsManager.getInstance().isSettingOn("preload_show_toast")) {
         ThemedToast.makeText(DeviceInfo2.getMainActivity(), 2131296595, 1).show();
         SettingsManager.getInstance().setBoolean("preload_show_toast", false);
      }

   }

   @Override
   public final void setScrollAllowed(boolean scrollAllowed) {
      this.scrollAllowed = scrollAllowed;
      this.updateContentsEnabled();
   }

   public final void notifyResumed() {
      this.getCurrentPart().onResume2();
   }

   /**
    * The current part follows scrollAllowed; temporary and preload parts are also enabled whenever
    * the view is active.
    */
   final void updateContentsEnabled() {
      this.currentPart.setContentsEnabled(this.scrollAllowed);
      if(this.tempPart != null) {
         this.tempPart.setContentsEnabled(this.scrollAllowed || this.active);
      }

      if(this.preloadPart != null) {
         this.preloadPart.setContentsEnabled(this.scrollAllowed || this.active);
      }

   }

   /**
    * Never null: with no current part or no contents, a new NullBrowserPart answers instead.
    */
   public final PageView getCurrentPart() {
      return this.currentPart != null && this.currentPart.contents != null?this.currentPart.contents:new NullBrowserPart(this, (byte)0);
   }

   @Override
   public final boolean isLoading() {
      return this.getCurrentPart().isLoading();
   }

   /**
    * Builds a CombinedHistory over all parts. Counts [3, 2] with the second part current at index
    * 1 give total 5, sizes [3, 2] and selected 3 + 1 = 4. setLayer can split it back along the
    * same sizes.
    */
   @Override
   public final TabList getTab() {
      int[] sizes = new int[this.parts.size()];
      TabList[] histories = new TabList[this.parts.size()];
      int selected = 0;
      int total = 0;

      for(int i = 0; i < this.parts.size(); ++i) {
         Tab part = (Tab)this.parts.get(i);
         TabList history = part.getHistory();
         if(this.currentPart == part) {
            selected = total + history.getIndex();
         }

         int size = sizes[i] = history.getCount();
         histories[i] = history;
         total += size;
      }

      return new CombinedHistory(this, total, histories, selected, sizes);
   }

   /**
    * Steps back once: within the current part if it can go back, else to the last entry of the
    * previous part. If the previous part has count 4 and index 1, the offset is 4 - 1 - 1 = 2,
    * landing on index 3, before animating to it.
    */
   @Override
   public final void onBack() {
      Tab previous = null;
      if(this.canNavigate()) {
         this.discardTempPart();
         EventBus.post(new ClearHistoryEvent(null, true));
         if(this.currentPart.canGoBack()) {
            this.currentPart.goToOffset(-1);
         } else {
            int index = this.parts.indexOf(this.currentPart);
            if(index > 0) {
               previous = (Tab)this.parts.get(index - 1);
            }

            if(previous != null) {
               TabList history = previous.getHistory();
               previous.goToOffset(history.getCount() - history.getIndex() - 1);
               this.animateToPart(previous);
            }
         }
      }

   }

   /**
    * True if the current part can go back or any part precedes it.
    */
   @Override
   public final boolean canGoBack() {
      return this.currentPart.canGoBack()?true:this.parts.indexOf(this.currentPart) > 0;
   }

   /**
    * Uses the part's own history when it has one, and its contents otherwise; a later part also
    * counts.
    */
   @Override
   public final boolean canGoForward() {
      Tab part = this.currentPart;
      return (part.myHistory != null?part.myHistory.getIndex() + 1 < part.myHistory.getCount():part.contents.canGoForward()) || this.parts.indexOf(this.currentPart) < this.parts.size() - 1;
   }

   /**
    * Ignored while animating. Otherwise it drops the temporary part, stops loading and clears the
    * navigation flags.
    */
   @Override
   public final void stop() {
      if(!this.animating) {
         this.discardTempPart();
         this.getCurrentPart().stop();
         this.readyToShow = true;
         this.navigated = false;
         this.reloaded = false;
         this.navigatedForward = false;
      }
   }

   /**
    * A part with its own history refreshes that history; otherwise the contents reload only if
    * their history has entries.
    */
   @Override
   public final void refresh() {
      this.discardTempPart();
      if(this.currentPart.hasHistory()) {
         this.currentPart.refreshHistory();
      } else if(this.getCurrentPart().getTab().getCount() > 0) {
         this.getCurrentPart().refresh();
      }

      this.reloaded = true;
   }

   @Override
   public void goBack() {
      this.getCurrentPart().goBack();
   }

   @Override
   public boolean isSecure() {
      return this.getCurrentPart().isSecure();
   }

   /** The tab menu now covers the page: a text selection on it ends. */
   public final void onTabMenuOpened() {
      this.getCurrentPart().clearSelection();
   }

   /** Moves to the next find-in-page match. */
   @Override
   public void goForward() {
      this.getCurrentPart().goForward();
   }

   @Override
   public void hideToolbar() {
      this.getCurrentPart().hideToolbar();
   }

   @Override
   public void showToolbar() {
      this.getCurrentPart().showToolbar();
   }

   /**
    * Pending delayed notifications are removed first. The temporary part is discarded while
    * uiCallbacks is still set, because discardTempPart notifies it. Every part is destroyed, the
    * current one included.
    */
   @Override
   public final void destroy() {
      this.destroying = true;
      this.handler.removeCallbacksAndMessages((Object)null);
      instances.remove(this);
      this.discardTempPart();
      this.discardPreloadPart(false);
      destroyParts(this.parts, (Tab)null);
      this.parts.clear();
      EventBus.unregister(this.settingsObserver);
      this.settingsObserver = null;
      this.uiCallbacks = null;
      this.currentPart = null;
      this.destroying = false;
   }

   public ProxyBrowserView(BrowserTabHost host, PageView contents) {
      this(host, contents, (Tab)null);
   }

   /**
    * Without a given part, a new one is made from contents and their URL. setCurrentPart runs
    * before host and pager are set; this works because currentPart is still null, the view is
    * inactive and no animation is asked for.
    */
   public ProxyBrowserView(BrowserTabHost host, PageView contents, Tab part) {
      instances.add(this);
      if(part == null) {
         part = new Tab(this);
         part.setCurrentUrl(contents.getUrl());
         part.attachContents(contents);
      }

      this.parts.add(part);
      this.setCurrentPart(part, false);
      this.host = host;
      // The host must also be a CustomViewPager.
      this.pager = (CustomViewPager)this.host;
      this.preloadEnabled = SettingsManager.getInstance().isSettingOn("preload");
      this.compressionEnabled = SettingsManager.getInstance().isSettingOn("compression");
      // Registered here and unregistered in destroy.
      this.settingsObserver = new SettingsObserver(this, (byte)0);
      EventBus.register(this.settingsObserver);
   }
}
