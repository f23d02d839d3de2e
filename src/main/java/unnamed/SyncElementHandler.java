/*
 * Turns each element of a sync server XML reply into handler calls. Data elements pass their sync
 * state on, resync elements mark a full refresh, and type-named elements become SyncItems. An
 * error element aborts the walk with a SyncException. Poll and send intervals are stored on the
 * NodeRegistry. The SyncChangeListener for each data type comes from
 * SyncResponseHandler.getHandler, and elements whose type has no listener are skipped.
 */
package unnamed;

import android.text.format.Time;

import org.w3c.dom.Element;

final class SyncElementHandler implements XmlNodeParser {

    /**
     * Inside the branches, local variables named handler hide this field; the interval branches at
     * the end use the field itself.
     */
    final SyncResponseHandler handler;

    SyncElementHandler(SyncResponseHandler syncResponseHandler) {
        super();
        handler = syncResponseHandler;
        return;
    }

    @Override
    public final void parse(Element e) throws SyncException {
        String tag = e.getNodeName();
        if ("data".equals(tag)) {
            int type = NodeRegistry.typeIndex(e.getAttribute("datatype"));
            SyncChangeListener handler = this.handler.getHandler(type);
            if (handler != null) {
                // The syncstate attribute later becomes SyncLinkHandler's stored state via
                // SyncChangeSet.newState.
                handler.setState(e.getAttribute("syncstate"));
            }
        } else if ("resync".equals(tag)) {
            int type = NodeRegistry.typeIndex(e.getAttribute("datatype"));
            SyncChangeListener handler = this.handler.getHandler(type);
            if (handler != null) {
                int type2 = NodeRegistry.typeIndex(e.getAttribute("datatype"));
                // markComplete makes SyncLinkHandler set needsRefresh, which triggers another sync
                // with the state reset to "0".
                handler.markComplete();
            }
        } else if (NodeRegistry.typeIndex(e.getNodeName()) >= 0) {
            int type = NodeRegistry.typeIndex(e.getNodeName());
            SyncChangeListener handler = this.handler
                    .getHandler(type);
            if (handler != null) {
                type = NodeRegistry.typeIndex(e.getNodeName());
                // The switch maps each type index to a concrete SyncItem subclass. Every case
                // copies only the child elements that are present, so absent children keep the
                // subclass defaults.
                assert type >= 0;

                SyncItem item = null;
                switch (type) {
                    case 4: {
                        BookmarkEntry2 bookmarkItem = new BookmarkEntry2();
                        item = bookmarkItem;

                        // getChildText returns null for a missing child and an empty string for an
                        // empty one, so an empty child still overwrites the field.
                        String data1 = SyncResponseHandler.getChildText(e,
                                "parent");
                        if (data1 != null) {
                            bookmarkItem.parentUuid = data1;
                        }

                        data1 = SyncResponseHandler.getChildText(e, "title");
                        if (data1 != null) {
                            bookmarkItem.title = data1;
                        }

                        // The previous child is stored in the parentRemoteUuid field.
                        data1 = SyncResponseHandler.getChildText(e, "previous");
                        if (data1 != null) {
                            bookmarkItem.parentRemoteUuid = data1;
                        }

                        data1 = SyncResponseHandler.getChildText(e, "uri");
                        if (data1 != null) {
                            bookmarkItem.url = data1;
                        }

                        break;
                    }
                    case 5: {
                        FolderEntry folderItem = new FolderEntry();
                        item = folderItem;

                        String data1 = SyncResponseHandler.getChildText(e,
                                "title");
                        if (data1 != null) {
                            folderItem.title = data1;
                        }

                        data1 = SyncResponseHandler.getChildText(e, "previous");
                        if (data1 != null) {
                            folderItem.parentRemoteUuid = data1;
                        }
                        break;
                    }
                    case 3: {
                        TypedContentItem contentItem = new TypedContentItem();
                        item = contentItem;

                        String data1 = SyncResponseHandler.getChildText(e,
                                "content");
                        if (data1 != null) {
                            contentItem.url = data1;
                        }

                        // Seconds since the epoch are kept as an int: 1,000,000,000,000 ms becomes
                        // 1,000,000,000 s. The timestamp is left unset unless parse3339 returns
                        // true.
                        data1 = SyncResponseHandler.getChildText(e,
                                "last_typed");
                        if (data1 != null) {
                            Time time = new Time();
                            if (time.parse3339(data1)) {
                                contentItem.timestamp = (int) (time.toMillis
                                        (true) / 1000);
                            }
                        }
                        break;
                    }
                    case 0: {
                        ExtendedContentItem contentItemEx = new
                                ExtendedContentItem();
                        item = contentItemEx;

                        String data1 = SyncResponseHandler.getChildText(e,
                                "title");
                        if (data1 != null) {
                            contentItemEx.title = data1;
                        }

                        data1 = SyncResponseHandler.getChildText(e, "uri");
                        if (data1 != null) {
                            // The uri child is stored as subtitle and the key child as url.
                            contentItemEx.subtitle = data1;
                        }

                        data1 = SyncResponseHandler.getChildText(e, "key");
                        if (data1 != null) {
                            contentItemEx.url = data1;
                        }

                        data1 = SyncResponseHandler.getChildText(e,
                                "encoding");
                        if (data1 != null) {
                            // The encoding child goes into iconUrl and post_query into summary.
                            contentItemEx.iconUrl = data1;
                        }

                        data1 = SyncResponseHandler.getChildText(e,
                                "post_query");
                        if (data1 != null) {
                            contentItemEx.summary = data1;
                        }
                        break;
                    }
                    case 1: {
                        FavoriteEntry favoriteItem = new FavoriteEntry();
                        item = favoriteItem;

                        String data1 = SyncResponseHandler.getChildText(e,
                                "parent");
                        if (data1 != null) {
                            favoriteItem.parentUuid = data1;
                        }

                        data1 = SyncResponseHandler.getChildText(e, "previous");
                        if (data1 != null) {
                            favoriteItem.parentRemoteUuid = data1;
                        }

                        data1 = SyncResponseHandler.getChildText(e, "title");
                        if (data1 != null) {
                            favoriteItem.title = data1;
                        }

                        data1 = SyncResponseHandler.getChildText(e, "uri");
                        if (data1 != null) {
                            favoriteItem.url = data1;
                        }

                        break;
                    }
                    case 2: {
                        FavoriteFolderEntry favoriteFolderItem = new
                                FavoriteFolderEntry();
                        item = favoriteFolderItem;

                        String data1 = SyncResponseHandler.getChildText(e,
                                "title");
                        if (data1 != null) {
                            favoriteFolderItem.title = data1;
                        }

                        data1 = SyncResponseHandler.getChildText(e, "previous");
                        if (data1 != null) {
                            favoriteFolderItem.parentRemoteUuid = data1;
                        }
                        break;
                    }
                    default:
                        break;
                }
                assert item != null;

                // Type and status come from the element itself and are set after the subclass
                // fields.
                SyncItem data = item;
                data.dataType = type;
                data.status = NodeRegistry.parseStatus(e.getAttribute
                        ("status"));
                data.name = e.getAttribute("");
                // The item is collected in the handler's change set; it is applied later, in
                // SyncLinkHandler.onRemoteApplied.
                handler.addItem(data);
            }
        } else if ("error".equals(tag)) {
            // The trimmed code attribute must be an integer. The thrown SyncException carries it
            // to SyncResponseHandler.onLoaded, which passes it to onError.
            int errno = Integer.parseInt(e.getAttribute("code").trim());
            String text = e.getTextContent();
            throw new SyncException(errno, text);
        } else if ("poll_interval".equals(tag)) {
            // The server sends seconds and they are stored in milliseconds: "30" becomes 30000.
            handler.manager.pollInterval = (Integer.parseInt(e.getTextContent()
                    .trim()) * 1000);
        } else if ("send_interval".equals(tag)) {
            handler.manager.sendInterval = (Integer.parseInt(e.getTextContent
                    ().trim()) * 1000);
        }

    }
}
