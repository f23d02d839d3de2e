/*
 * Declares, in one abstract class with no fields, a long list of @UsedByNative methods whose
 * bodies throw a RuntimeException carrying "Invoke not implemented: " and the method name. Because
 * each method is concrete, a subclass compiles while overriding any subset, and a call to a
 * skipped one fails only at run time. Results, ordering and side effects exist only in subclasses.
 * This class keeps no state and reads no argument, so null or out-of-range input is not rejected
 * here.
 */
package unnamed;

import android.graphics.Paint;

// Stub entry points; each one throws until a subclass provides the implementation.
public abstract class NativeBridge {
   /**
    * Has no parameters and returns int[]. An override must keep that exact signature, because a
    * method with other parameter types would overload it and leave this stub throwing.
    */
   @UsedByNative
   public int[] getSavedPageHandlesAndFormats() { throw new RuntimeException("Invoke not implemented: getSavedPageHandlesAndFormats"); }
   /**
    * The eight stack-init methods from here take no arguments and differ only in returning int,
    * int[] or byte[]. Java rejects an override whose return type is not compatible.
    */
   @UsedByNative
   public int arrayStackInit() { throw new RuntimeException("Invoke not implemented: arrayStackInit"); }
   @UsedByNative
   public int[] intArrayStackInit() { throw new RuntimeException("Invoke not implemented: intArrayStackInit"); }
   @UsedByNative
   public byte[] byteArrayStackInit() { throw new RuntimeException("Invoke not implemented: byteArrayStackInit"); }
   @UsedByNative
   public int mapKeyStackInit() { throw new RuntimeException("Invoke not implemented: mapKeyStackInit"); }
   @UsedByNative
   public int mapValueStackInit() { throw new RuntimeException("Invoke not implemented: mapValueStackInit"); }
   @UsedByNative
   public int[] mapKeyIntStackInit() { throw new RuntimeException("Invoke not implemented: mapKeyIntStackInit"); }
   @UsedByNative
   public int[] mapValueIntStackInit() { throw new RuntimeException("Invoke not implemented: mapValueIntStackInit"); }
   /**
    * hasFileSystem answers with a boolean, while the two permission getters below return plain
    * ints whose range only an override defines.
    */
   @UsedByNative
   public boolean hasFileSystem() { throw new RuntimeException("Invoke not implemented: hasFileSystem"); }
   @UsedByNative
   public int getFileSystemReadPermission() { throw new RuntimeException("Invoke not implemented: getFileSystemReadPermission"); }
   @UsedByNative
   public int getFileSystemWritePermission() { throw new RuntimeException("Invoke not implemented: getFileSystemWritePermission"); }
   /**
    * Pairs with setMemoryStore further down. The three are independent stubs, so overriding only
    * one leaves the other two throwing.
    */
   @UsedByNative
   public boolean hasMemoryStore() { throw new RuntimeException("Invoke not implemented: hasMemoryStore"); }
   @UsedByNative
   public byte[] getMemoryStore() { throw new RuntimeException("Invoke not implemented: getMemoryStore"); }
   /**
    * Returns an int rather than a boolean, as does passwordMaskCharacter, so callers must compare
    * against whatever values the override uses.
    */
   @UsedByNative
   public int supportsFullscreenOnly() { throw new RuntimeException("Invoke not implemented: supportsFullscreenOnly"); }
   @UsedByNative
   public int passwordMaskCharacter() { throw new RuntimeException("Invoke not implemented: passwordMaskCharacter"); }
   /**
    * Even void stubs such as hide throw, so calling one that no subclass overrides is not a
    * harmless no-op.
    */
   @UsedByNative
   public void hide() { throw new RuntimeException("Invoke not implemented: hide"); }
   @UsedByNative
   public int getHeight() { throw new RuntimeException("Invoke not implemented: getHeight"); }
   @UsedByNative
   public int getY() { throw new RuntimeException("Invoke not implemented: getY"); }
   @UsedByNative
   public boolean isUndockable() { throw new RuntimeException("Invoke not implemented: isUndockable"); }
   @UsedByNative
   public boolean usingHardwareKeyboard() { throw new RuntimeException("Invoke not implemented: usingHardwareKeyboard"); }
   @UsedByNative
   public String getText() { throw new RuntimeException("Invoke not implemented: getText"); }
   /**
    * Separate from getText above, so overriding one of the pair leaves the other throwing.
    */
   @UsedByNative
   public boolean hasText() { throw new RuntimeException("Invoke not implemented: hasText"); }
   /**
    * bootComplete, closeSplashScreen and mainViewVisible take nothing and return nothing, so any
    * effect they have lives entirely in an override.
    */
   @UsedByNative
   public void bootComplete() { throw new RuntimeException("Invoke not implemented: bootComplete"); }
   @UsedByNative
   public void closeSplashScreen() { throw new RuntimeException("Invoke not implemented: closeSplashScreen"); }
   @UsedByNative
   public void mainViewVisible() { throw new RuntimeException("Invoke not implemented: mainViewVisible"); }
   /**
    * Returns an int. getNativeSetupProgress and getNativeSetupError further down are separate
    * int-returning stubs, and each needs its own override.
    */
   @UsedByNative
   public int startNativeSetup() { throw new RuntimeException("Invoke not implemented: startNativeSetup"); }
   @UsedByNative
   public int platformRequest(String url) { throw new RuntimeException("Invoke not implemented: platformRequest"); }
   /**
    * Seven arguments bind by position: url, header array, method, flags, cache flag, timeout,
    * retries. The stub reads none of them, so a null header array is not rejected here.
    */
   @UsedByNative
   public int createRequest(String url, String[] headers, String method, int flags, boolean useCache, int timeout, int retries) { throw new RuntimeException("Invoke not implemented: createRequest"); }
   /**
    * Returns an android.graphics.Paint, which is why that class is imported, and openTextBox also
    * takes one as p_paint.
    */
   @UsedByNative
   public Paint getFont(int textWidth, int textHeight, int flags) { throw new RuntimeException("Invoke not implemented: getFont"); }
   /**
    * Both image loaders take the decode flag first, and decodeImage then adds width and height
    * before the raw byte array.
    */
   @UsedByNative
   public ImageHandle loadResourceImage(boolean decode, int resourceId) { throw new RuntimeException("Invoke not implemented: loadResourceImage"); }
   @UsedByNative
   public ImageHandle decodeImage(boolean decode, int width, int height, byte[] imageData) { throw new RuntimeException("Invoke not implemented: decodeImage"); }
   /**
    * Returns a NativeDataStream, the same type as openResourceStream and openFileInputStream. The
    * write side, getRecordOutputStream and openFileOutputStream, returns NativeEncoder instead.
    */
   @UsedByNative
   public NativeDataStream getRecordInputStream(int requestHandle, String recordPath) { throw new RuntimeException("Invoke not implemented: getRecordInputStream"); }
   /**
    * Takes 25 arguments bound only by position, among them a NativeRenderer that is also the
    * return type. Runs of adjacent booleans and ints share types, so a swapped pair still
    * compiles.
    */
   @UsedByNative
   public NativeRenderer loadDocument(int viewHandle, NativeRenderer renderer, int screenWidth, String matchLevel, String defaultTextEncoding, String cookieDomain, int cookieLifetime, int encodingScheme, String js, boolean hasExtensionJS, boolean mobileJS, boolean hasNightMode, boolean hasNightModeOffset, boolean hasExtensionSupport, int nightModeContrast, int nightModeBrightness, int nightModeColor, int nightModeRGB, boolean supportsMediaIntent, boolean useBreamImplementation, byte[] overrideJavascript, boolean foldRadio, boolean ourAccountsSupport, boolean revertCache, int activeReactivatableFeatures) { throw new RuntimeException("Invoke not implemented: loadDocument"); }
   /**
    * Returns a NativeMediaPlayer. Its twenty parameters include second copies of style, input_mode
    * and capitalisation as style2, input_mode2 and capitalisation2, and each is a separate
    * positional slot.
    */
   @UsedByNative
   public NativeMediaPlayer openTextBox(String hint2, String defaultValue, int m_maxLength, String m_label, String softKeyText, String[] suggestions, int style, int input_mode, int capitalisation, int promptFontSize, int m_promptColor, int m_promptTypeface, int m_promptStyle, int m_backgroundColor, int m_textColor, Paint p_paint, int style2, int input_mode2, int capitalisation2, boolean enableAutoSuggest) { throw new RuntimeException("Invoke not implemented: openTextBox"); }
   @UsedByNative
   public NativeInputRouter setup(String dummy, String[] parameter, int data) { throw new RuntimeException("Invoke not implemented: setup"); }
   /**
    * Search and replace strings arrive as two separate arrays, and any rule tying their lengths
    * together belongs to the override.
    */
   @UsedByNative
   public String replaceAll(String string, String[] searchArray, String[] replaceArray) { throw new RuntimeException("Invoke not implemented: replaceAll"); }
   /**
    * Takes a byte slice chosen by offset and length, whereas decodeBase64 further down takes a
    * whole String and returns byte[].
    */
   @UsedByNative
   public String encodeBase64(byte[] bytes, int offset, int length) { throw new RuntimeException("Invoke not implemented: encodeBase64"); }
   /**
    * calculatingFontData, given a total count, and calculatingFontDataFinished sit apart from
    * getFontCalculationProgress at the end of the class. All three are independent stubs.
    */
   @UsedByNative
   public void calculatingFontDataFinished() { throw new RuntimeException("Invoke not implemented: calculatingFontDataFinished"); }
   @UsedByNative
   public void calculatingFontData(int totalCount) { throw new RuntimeException("Invoke not implemented: calculatingFontData"); }
   /**
    * Gives a region as origin plus width and height, unlike forceRender below, which takes two
    * corners, x1,y1 and x2,y2.
    */
   @UsedByNative
   public void repaint(int x, int y, int width, int height) { throw new RuntimeException("Invoke not implemented: repaint"); }
   /**
    * Takes an int handle and a String id. pauseDownload, abortDownload, deleteDownloadedFile and
    * getDownloadByteProgress take only an int, and createDownload maps a String id to an int.
    */
   @UsedByNative
   public void startDownload(int handle, String downloadId, String downloadUrl, boolean showConfirmDialog, boolean useWlan) { throw new RuntimeException("Invoke not implemented: startDownload"); }
   /**
    * Takes an int store, a String name and the bytes. getRecord, recordExists and removeRecord
    * below take the same int and String pair.
    */
   @UsedByNative
   public void setRecord(int recordStore, String name, byte[] data) { throw new RuntimeException("Invoke not implemented: setRecord"); }
   /**
    * Receives the renderer, a corner-to-corner region, a device width and an int array of types,
    * in that order.
    */
   @UsedByNative
   public void forceRender(NativeRenderer renderer, int x1, int y1, int x2, int y2, int deviceWidth, int[] types) { throw new RuntimeException("Invoke not implemented: forceRender"); }
   /**
    * Reports a text plus current and last index, while bootProgress further down takes a single
    * percentage instead.
    */
   @UsedByNative
   public void bootStage(String text, int currentIndex, int lastIndex) { throw new RuntimeException("Invoke not implemented: bootStage"); }
   /**
    * get and post both take a url and a String parameter named stringArray, and post adds a data
    * String before the int length.
    */
   @UsedByNative
   public void get(String url, String stringArray, int len) { throw new RuntimeException("Invoke not implemented: get"); }
   @UsedByNative
   public void dbglog(String stringArray, String logTag, int flags, int[] id_data) { throw new RuntimeException("Invoke not implemented: dbglog"); }
   @UsedByNative
   public void post(String url, String stringArray, String data, int len) { throw new RuntimeException("Invoke not implemented: post"); }
   /**
    * Takes a String path and a byte array, while load further down takes a path and returns
    * byte[].
    */
   @UsedByNative
   public void save(String partURL, byte[] fileToSave) { throw new RuntimeException("Invoke not implemented: save"); }
   /**
    * Setter paired with isDefaultBrowser near the end, and each needs its own override.
    */
   @UsedByNative
   public void setAsDefaultBrowser(boolean isDefault) { throw new RuntimeException("Invoke not implemented: setAsDefaultBrowser"); }
   @UsedByNative
   public void setDynamicContentChecksums(byte[] checksums) { throw new RuntimeException("Invoke not implemented: setDynamicContentChecksums"); }
   /**
    * Overloaded by remove(String) further down. Both exception messages read only remove, so the
    * message alone does not tell which overload ran.
    */
   @UsedByNative
   public boolean remove(int recordStore, int recordId) { throw new RuntimeException("Invoke not implemented: remove"); }
   @UsedByNative
   public boolean getRecordDelayed(int recordStore, String path, int flags) { throw new RuntimeException("Invoke not implemented: getRecordDelayed"); }
   /**
    * Takes a property name and an int value and returns a boolean.
    */
   @UsedByNative
   public boolean applySetting(String propertyName, int propertyValue) { throw new RuntimeException("Invoke not implemented: applySetting"); }
   @UsedByNative
   public byte[] encodeString(String str, String encoding) { throw new RuntimeException("Invoke not implemented: encodeString"); }
   /**
    * Takes the message and the key each as an array with its own offset and length, six arguments
    * in all. The stub checks no bounds.
    */
   @UsedByNative
   public byte[] getHMACSHA256(byte[] bytes, int bytesOffset, int bytesLength, byte[] key, int keyOffset, int keyLength) { throw new RuntimeException("Invoke not implemented: getHMACSHA256"); }
   /**
    * Returns int[] for a text and a direction flag named readLeft.
    */
   @UsedByNative
   public int[] wordBoundaries(String text, boolean readLeft) { throw new RuntimeException("Invoke not implemented: wordBoundaries"); }
   @UsedByNative
   public int getNativeSetupProgress() { throw new RuntimeException("Invoke not implemented: getNativeSetupProgress"); }
   @UsedByNative
   public int getNativeSetupError() { throw new RuntimeException("Invoke not implemented: getNativeSetupError"); }
   /**
    * Returns a FileSystemHandle, the abstract type in this package whose getRootDirectory yields a
    * RecordHandle.
    */
   @UsedByNative
   public FileSystemHandle getNativeFileSystem() { throw new RuntimeException("Invoke not implemented: getNativeFileSystem"); }
   /**
    * getOpenURLForHandle, getURLForHandle and getFaviconForHandle all take an int named path and
    * an int maxLength, and only the favicon one returns byte[].
    */
   @UsedByNative
   public String getOpenURLForHandle(int path, int maxLength) { throw new RuntimeException("Invoke not implemented: getOpenURLForHandle"); }
   /**
    * Takes an int tick. getCurrentTick further down returns an int, while getCurrentTime returns a
    * long.
    */
   @UsedByNative
   public void setTimer(int tick) { throw new RuntimeException("Invoke not implemented: setTimer"); }
   /**
    * Takes four ints in order: scale, default_ppi, small, large.
    */
   @UsedByNative
   public void setFontSizes(int scale, int default_ppi, int small, int large) { throw new RuntimeException("Invoke not implemented: setFontSizes"); }
   /**
    * setLanguage and getLanguage, like setLocale and getLocale, are separate stubs. Overriding
    * only the setter leaves the getter throwing.
    */
   @UsedByNative
   public void setLanguage(String language) { throw new RuntimeException("Invoke not implemented: setLanguage"); }
   @UsedByNative
   public void copy(String pathToSource, String pathToDest) { throw new RuntimeException("Invoke not implemented: copy"); }
   @UsedByNative
   public void setRenderViewportOnly(boolean renderViewportOnly) { throw new RuntimeException("Invoke not implemented: setRenderViewportOnly"); }
   /**
    * setSpeedDialPushV2Header, setSpeedDialV2UsageHeader and setClearedSpeedDialsV2 each take one
    * byte array and return nothing.
    */
   @UsedByNative
   public void setSpeedDialPushV2Header(byte[] header) { throw new RuntimeException("Invoke not implemented: setSpeedDialPushV2Header"); }
   @UsedByNative
   public byte[] getRecord(int recordStore, String name) { throw new RuntimeException("Invoke not implemented: getRecord"); }
   @UsedByNative
   public NativeEncoder getRecordOutputStream(int recordStore, String name) { throw new RuntimeException("Invoke not implemented: getRecordOutputStream"); }
   @UsedByNative
   public String getLanguage() { throw new RuntimeException("Invoke not implemented: getLanguage"); }
   /**
    * Takes an int recordStore and an int itemId, unlike the other ForHandle methods that take path
    * and maxLength.
    */
   @UsedByNative
   public String getTitleForHandle(int recordStore, int itemId) { throw new RuntimeException("Invoke not implemented: getTitleForHandle"); }
   @UsedByNative
   public String stringToLower(String string) { throw new RuntimeException("Invoke not implemented: stringToLower"); }
   @UsedByNative
   public void rename(String nameOfRecordStore, String newNameOfRecordStore) { throw new RuntimeException("Invoke not implemented: rename"); }
   @UsedByNative
   public void setSpeedDialV2UsageHeader(byte[] header) { throw new RuntimeException("Invoke not implemented: setSpeedDialV2UsageHeader"); }
   /**
    * internalDataExists, removeData, removeAll and supportsNotifyOnChange take only an int
    * recordStore.
    */
   @UsedByNative
   public boolean internalDataExists(int recordStore) { throw new RuntimeException("Invoke not implemented: internalDataExists"); }
   @UsedByNative
   public void removeData(int recordStore) { throw new RuntimeException("Invoke not implemented: removeData"); }
   @UsedByNative
   public void removeRecord(int recordStore, String key) { throw new RuntimeException("Invoke not implemented: removeRecord"); }
   @UsedByNative
   public void shareURL(String url, String title) { throw new RuntimeException("Invoke not implemented: shareURL"); }
   @UsedByNative
   public void setClearedSpeedDialsV2(byte[] clearedSpeedDials) { throw new RuntimeException("Invoke not implemented: setClearedSpeedDialsV2"); }
   @UsedByNative
   public boolean getPlatformBooleanSetting(String settingId) { throw new RuntimeException("Invoke not implemented: getPlatformBooleanSetting"); }
   @UsedByNative
   public byte[] getFaviconForHandle(int path, int maxLength) { throw new RuntimeException("Invoke not implemented: getFaviconForHandle"); }
   /**
    * getNativeSavedPagePaths and getWebviewSavedPagePaths both return String[], while
    * getSavedPageHandlesAndFormats at the top returns int[].
    */
   @UsedByNative
   public String[] getNativeSavedPagePaths() { throw new RuntimeException("Invoke not implemented: getNativeSavedPagePaths"); }
   @UsedByNative
   public int prepareData(int fileSystemRef) { throw new RuntimeException("Invoke not implemented: prepareData"); }
   @UsedByNative
   public String getURLForHandle(int path, int maxLength) { throw new RuntimeException("Invoke not implemented: getURLForHandle"); }
   @UsedByNative
   public void setMemoryStore(byte[] data) { throw new RuntimeException("Invoke not implemented: setMemoryStore"); }
   @UsedByNative
   public boolean recordExists(int recordStore, String name) { throw new RuntimeException("Invoke not implemented: recordExists"); }
   @UsedByNative
   public byte[] load(String pathToDatabase) { throw new RuntimeException("Invoke not implemented: load"); }
   @UsedByNative
   public String[] getWebviewSavedPagePaths() { throw new RuntimeException("Invoke not implemented: getWebviewSavedPagePaths"); }
   /**
    * getNativeIdentifier and getNativeSignatureConcatenation take no arguments and return a
    * String.
    */
   @UsedByNative
   public String getNativeIdentifier() { throw new RuntimeException("Invoke not implemented: getNativeIdentifier"); }
   @UsedByNative
   public void checkCast(int systemParameters, int retorno) { throw new RuntimeException("Invoke not implemented: checkCast"); }
   @UsedByNative
   public boolean getNext(int fileSystemHandle) { throw new RuntimeException("Invoke not implemented: getNext"); }
   /**
    * exist returns a boolean and size an int, both keyed by a String.
    */
   @UsedByNative
   public boolean exist(String name) { throw new RuntimeException("Invoke not implemented: exist"); }
   @UsedByNative
   public int size(String featureName) { throw new RuntimeException("Invoke not implemented: size"); }
   @UsedByNative
   public String getNativeSignatureConcatenation() { throw new RuntimeException("Invoke not implemented: getNativeSignatureConcatenation"); }
   /**
    * Takes an int size with an int longOrShort selector and returns a String.
    */
   @UsedByNative
   public String prettyPrint(int size, int longOrShort) { throw new RuntimeException("Invoke not implemented: prettyPrint"); }
   @UsedByNative
   public void vibrate(int ms) { throw new RuntimeException("Invoke not implemented: vibrate"); }
   /**
    * Takes two ints and returns an ImageHandle, while decodeImagePath further down takes a path
    * String instead.
    */
   @UsedByNative
   public ImageHandle createImage(int m_width, int m_height) { throw new RuntimeException("Invoke not implemented: createImage"); }
   /**
    * stopService, exit, restartVM and minimize are argument-free void stubs.
    */
   @UsedByNative
   public void stopService() { throw new RuntimeException("Invoke not implemented: stopService"); }
   @UsedByNative
   public void pauseDownload(int id) { throw new RuntimeException("Invoke not implemented: pauseDownload"); }
   /**
    * String overload of remove, which returns a boolean like the version above that takes two
    * ints.
    */
   @UsedByNative
   public boolean remove(String pathTodb) { throw new RuntimeException("Invoke not implemented: remove"); }
   @UsedByNative
   public void exit() { throw new RuntimeException("Invoke not implemented: exit"); }
   @UsedByNative
   public void abortDownload(int requestId) { throw new RuntimeException("Invoke not implemented: abortDownload"); }
   @UsedByNative
   public void show(int viewHandle, int menuHandle) { throw new RuntimeException("Invoke not implemented: show"); }
   @UsedByNative
   public void setLocale(String newLocale) { throw new RuntimeException("Invoke not implemented: setLocale"); }
   @UsedByNative
   public void restartVM() { throw new RuntimeException("Invoke not implemented: restartVM"); }
   @UsedByNative
   public void deleteDownloadedFile(int requestId) { throw new RuntimeException("Invoke not implemented: deleteDownloadedFile"); }
   @UsedByNative
   public void onActiveURLChanged(String url) { throw new RuntimeException("Invoke not implemented: onActiveURLChanged"); }
   @UsedByNative
   public int getDownloadByteProgress(int id) { throw new RuntimeException("Invoke not implemented: getDownloadByteProgress"); }
   @UsedByNative
   public void minimize() { throw new RuntimeException("Invoke not implemented: minimize"); }
   @UsedByNative
   public byte[] decodeBase64(String string) { throw new RuntimeException("Invoke not implemented: decodeBase64"); }
   @UsedByNative
   public int getFontScalingFactor(int fontId) { throw new RuntimeException("Invoke not implemented: getFontScalingFactor"); }
   @UsedByNative
   public int getConnectionType(String connectionID) { throw new RuntimeException("Invoke not implemented: getConnectionType"); }
   /**
    * gc and signalBreamOOM are argument-free void stubs.
    */
   @UsedByNative
   public void gc() { throw new RuntimeException("Invoke not implemented: gc"); }
   @UsedByNative
   public int createDownload(String downloadId) { throw new RuntimeException("Invoke not implemented: createDownload"); }
   @UsedByNative
   public void signalBreamOOM() { throw new RuntimeException("Invoke not implemented: signalBreamOOM"); }
   /**
    * canOpenFormat takes an int format, while isMimeTypeSupported below takes a String.
    */
   @UsedByNative
   public boolean canOpenFormat(int format) { throw new RuntimeException("Invoke not implemented: canOpenFormat"); }
   /**
    * Returns a long, as do getCurrentTime and getTimezone.
    */
   @UsedByNative
   public long getFreeMemory() { throw new RuntimeException("Invoke not implemented: getFreeMemory"); }
   @UsedByNative
   public String verifySavePageDirectorySetting(String dirString) { throw new RuntimeException("Invoke not implemented: verifySavePageDirectorySetting"); }
   @UsedByNative
   public void setBasePaintNode(int viewHandle) { throw new RuntimeException("Invoke not implemented: setBasePaintNode"); }
   @UsedByNative
   public long getCurrentTime() { throw new RuntimeException("Invoke not implemented: getCurrentTime"); }
   @UsedByNative
   public ImageHandle decodeImagePath(String imagePath) { throw new RuntimeException("Invoke not implemented: decodeImagePath"); }
   /**
    * Takes an int id and returns byte[]. openResourceStream below takes the same kind of id but
    * returns a NativeDataStream.
    */
   @UsedByNative
   public byte[] loadResource(int resourceId) { throw new RuntimeException("Invoke not implemented: loadResource"); }
   @UsedByNative
   public int getCurrentTick() { throw new RuntimeException("Invoke not implemented: getCurrentTick"); }
   @UsedByNative
   public NativeDataStream openResourceStream(int resID) { throw new RuntimeException("Invoke not implemented: openResourceStream"); }
   @UsedByNative
   public boolean isMimeTypeSupported(String mimeType) { throw new RuntimeException("Invoke not implemented: isMimeTypeSupported"); }
   @UsedByNative
   public long getTimezone() { throw new RuntimeException("Invoke not implemented: getTimezone"); }
   @UsedByNative
   public NativeDataStream openFileInputStream(String path) { throw new RuntimeException("Invoke not implemented: openFileInputStream"); }
   @UsedByNative
   public void removeAll(int recordStore) { throw new RuntimeException("Invoke not implemented: removeAll"); }
   @UsedByNative
   public NativeEncoder openFileOutputStream(String path) { throw new RuntimeException("Invoke not implemented: openFileOutputStream"); }
   @UsedByNative
   public String getLocale() { throw new RuntimeException("Invoke not implemented: getLocale"); }
   @UsedByNative
   public boolean supportsNotifyOnChange(int recordStore) { throw new RuntimeException("Invoke not implemented: supportsNotifyOnChange"); }
   @UsedByNative
   public int getSoftKeyPlacement() { throw new RuntimeException("Invoke not implemented: getSoftKeyPlacement"); }
   @UsedByNative
   public void bootProgress(int percentage) { throw new RuntimeException("Invoke not implemented: bootProgress"); }
   /**
    * IMETextChanged and placeText each take one String and return nothing.
    */
   @UsedByNative
   public void IMETextChanged(String newText) { throw new RuntimeException("Invoke not implemented: IMETextChanged"); }
   @UsedByNative
   public void placeText(String text) { throw new RuntimeException("Invoke not implemented: placeText"); }
   @UsedByNative
   public boolean isDefaultBrowser() { throw new RuntimeException("Invoke not implemented: isDefaultBrowser"); }
   /**
    * isBackBuffered and ensureEntropy take no arguments and return booleans.
    */
   @UsedByNative
   public boolean isBackBuffered() { throw new RuntimeException("Invoke not implemented: isBackBuffered"); }
   @UsedByNative
   public boolean ensureEntropy() { throw new RuntimeException("Invoke not implemented: ensureEntropy"); }
   @UsedByNative
   public void clearCookiesAndSensitiveData() { throw new RuntimeException("Invoke not implemented: clearCookiesAndSensitiveData"); }
   /**
    * getLandingPageURL and getBlockInfoURL both take no arguments and return a String.
    */
   @UsedByNative
   public String getLandingPageURL() { throw new RuntimeException("Invoke not implemented: getLandingPageURL"); }
   @UsedByNative
   public String getBlockInfoURL() { throw new RuntimeException("Invoke not implemented: getBlockInfoURL"); }
   @UsedByNative
   public int getFontCalculationProgress() { throw new RuntimeException("Invoke not implemented: getFontCalculationProgress"); }
}
