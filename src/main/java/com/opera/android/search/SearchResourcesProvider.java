/*
 * Content provider that serves search engine resource files and hotword data built from a map of
 * engine id to NamedList. The map is loaded lazily by IoUtils.loadHotWords under the class lock
 * and handed out as a copy. It is dropped on creation, on reload, on low memory and at trim levels
 * above moderate. openFile serves cached files under /searchengines/res or a generated
 * /hotwords/data.js script through a pipe, query returns one engine's hotwords as label and url
 * rows, and writes throw.
 */
package com.opera.android.search;

import android.annotation.TargetApi;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.opera.base.ThreadUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ContentCache;
import unnamed.HotWord;
import unnamed.IoUtils;
import unnamed.NamedList;
import unnamed.PageType;
import unnamed.StreamPump;

public class SearchResourcesProvider extends ContentProvider {
  private static final Uri searchUri = Uri.parse("content://search.browser.example/");
  /**
   * Shared by all instances; null means not yet loaded, cleared, or last load failed.
   */
  private static Map engineCache = null;

  public static Uri getContentUri() {
    return searchUri;
  }

  public static NamedList getEngine(String engineId) {
    Map engineCache = getEngines();
    // Null when loading failed or the id is unknown.
    if (engineCache == null) return null; else return (NamedList) engineCache.get(engineId);
  }

  private static FileNotFoundException fileNotFound(Uri uri) {
    return new FileNotFoundException("Could not open file for: " + uri.toString());
  }

  public static void reload() {
    ThreadUtils.checkThread("");
    // Dropping the cache makes the next access load the data again.
    SearchResourcesProvider.clearCache();
  }

  private static synchronized Map getEngines() {
    // A failed load leaves the field null, so the next call tries again.
    if (engineCache == null) engineCache = IoUtils.loadHotWords();

    if (engineCache == null) return null;
    // A copy is returned so callers can iterate without the lock while clearCache replaces the
    // field.
    return new HashMap(engineCache);
  }

  private static synchronized void clearCache() {
    engineCache = null;
  }

  /**
   * Builds a script that assigns a JSON array to hotwordsObj, one object per engine with its name
   * under searchEngineID and a children array of url and label objects. An engine with no hotwords
   * gets no children key; one such engine named x gives var hotwordsObj=[{"searchEngineID":"x"}];
   */
  private static String buildHotwordsScript() {
    Map engineCache = getEngines();
    if (engineCache == null) return null;

    try {
      Collection engineValues = engineCache.values();
      if (engineValues == null) return null;

      JSONArray engines = new JSONArray();
      for (Iterator i = engineValues.iterator(); i.hasNext();) {
        NamedList hotList = (NamedList) i.next();
        JSONObject item = new JSONObject();
        item.put("searchEngineID", hotList.name);
        JSONArray children = new JSONArray();
        for (Iterator childrenItr = hotList.items.iterator(); childrenItr.hasNext();) {
          HotWord hotWord = (HotWord) childrenItr.next();
          JSONObject child = new JSONObject();
          child.put("url", hotWord.url);
          child.put("label", hotWord.label);
          children.put(child);
        }

        if (children.length() > 0) item.put("children", children);
        engines.put(item);
      }

      return String.format("var hotwordsObj=%s;", engines.toString());
    } catch (JSONException error) {
      // A JSON error yields null, which openFile reports as a missing file.
      return null;
    }
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    throw new UnsupportedOperationException();
  }

  @Override
  public String getType(Uri uri) {
    return null;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    throw new UnsupportedOperationException();
  }

  @Override
  public boolean onCreate() {
    clearCache();
    return true;
  }

  @Override
  public void onLowMemory() {
    clearCache();
    super.onLowMemory();
  }

  @Override
  @TargetApi(14)
  public void onTrimMemory(int level) {
    // Only trim levels above TRIM_MEMORY_MODERATE drop the cache.
    if (level > TRIM_MEMORY_MODERATE) clearCache();
    super.onTrimMemory(level);
  }

  @Override
  public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
    String path = uri.getPath();
    if (path == null) throw fileNotFound(uri);

    // /searchengines/res/...
    if (path.startsWith("/searchengines/res")) {
      // Only the last path segment names the file, so /searchengines/res/a/b opens b in the
      // directory, always read-only whatever mode is asked for.
      String segment = uri.getLastPathSegment();
      // the decoded segment must stay inside the search engines directory
      if (segment == null || segment.contains("/") || "..".equals(segment)) throw fileNotFound(uri);
      File cacheDir = ContentCache.getResourceDir(getContext(), PageType.SEARCH_ENGINES);
      return ParcelFileDescriptor.open(new File(cacheDir, segment), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    // /hotwords/data.js
    if ("/hotwords/data.js".equals(path)) {
      String obj = buildHotwordsScript();
      if (obj == null) throw fileNotFound(uri);
      try {
        // The script goes through a pipe: StreamPump copies the bytes, encoded in the platform
        // default charset, into the write end on its own thread, and the caller gets the read end.
        ParcelFileDescriptor[] pipeFDs = ParcelFileDescriptor.createPipe();
        InputStream input = new ByteArrayInputStream(obj.getBytes());
        OutputStream output = new ParcelFileDescriptor.AutoCloseOutputStream(pipeFDs[1]);
        new StreamPump(input, output).start();
        return pipeFDs[0];
      } catch (IOException e) {
        // An IOException is wrapped as a FileNotFoundException with its cause, the only checked
        // exception openFile declares.
        FileNotFoundException error = fileNotFound(uri);
        error.initCause(e);
        throw error;
      }
    }

    throw fileNotFound(uri);
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    String path = uri.getPath();
    // Only the exact /hotwords path is answered; any other path, a missing seid or an unknown id
    // returns null.
    if (!"/hotwords".equals(path)) return null;
    Map engineCache = getEngines();
    if (engineCache == null) return null;

    NamedList engine;
    {
      String seid = uri.getQueryParameter("seid");
      engine = seid != null ? (NamedList) engineCache.get(seid) : null;
    }

    if (engine == null) return null;

    // One row per hotword, with columns label and url, the row count sized up front.
    MatrixCursor cursor = new MatrixCursor(new String[] { "label", "url" }, engine.items.size());
    for (Iterator hotwordItr = engine.items.iterator(); hotwordItr.hasNext();) {
      HotWord hotWord = (HotWord) hotwordItr.next();
      cursor.addRow(new String[] { hotWord.label, hotWord.url });
    }

    return cursor;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    throw new UnsupportedOperationException();
  }
}
