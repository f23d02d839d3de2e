/*
 * Builds and drives the local downloads page: createView inflates a layout holding two collapsible
 * sections, one listing downloads still in progress and one listing completed or failed ones, a
 * header shown when both are empty, and a footer with a select button, an edit button and a
 * free-space label. Listeners and event handlers created here call back through the static
 * accessors to refresh the free-space text, switch the empty state and toggle edit mode. Edit mode
 * is a single flag kept in step with the footer buttons and announced on the EventBus. The storage
 * event handler is registered in createView and unregistered in release, and createView must run
 * before any method that touches the views; isAvailable reports whether it has.
 */
package com.opera.android.downloads;

import android.content.Context;
import android.os.Build;
import android.os.StatFs;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.opera.android.OperaMainActivity;
import com.opera.android.settings.SettingsManager;

import java.util.Collections;
import java.util.Iterator;

import unnamed.ButtonDialog;
import unnamed.CollapsibleSection;
import unnamed.DataUtils;
import unnamed.DeleteConfirmListener2;
import unnamed.DeviceInfo2;
import unnamed.DescendingItemComparator;
import unnamed.DownloadFlagHolder;
import unnamed.DownloadItem;
import unnamed.DownloadItemsListBase;
import unnamed.DownloadManager2;
import unnamed.DownloadState;
import unnamed.DownloadedItemsList;
import unnamed.DownloadingItemsList;
import unnamed.DownloadingSectionEventHandler;
import unnamed.DownloadsEmptyStateListener;
import unnamed.EventBus;
import unnamed.IoUtils;
import unnamed.LocationConfirmListener;
import unnamed.ProviderEventHandler;
import unnamed.TabPage2;

public final class LocalDownloadResourceProvider implements View.OnClickListener, unnamed.TabPage2
{
    private View rootView;
    private View headerView;
    private CollapsibleSection downloadingSection;
    private CollapsibleSection downloadedSection;
    private TextView selectButton;
    private TextView freeSpaceLabel;
    private TextView editButton;
    private View sectionsContainer;
    private View emptyView;
    private boolean editMode;
    /**
     * Created once per provider so the same instance is registered in createView and unregistered
     * in release.
     */
    private final ProviderEventHandler storageEventListener;

    public LocalDownloadResourceProvider()
    {
        storageEventListener = new ProviderEventHandler(this, (byte)0);
    }

    // Accessors used by the listeners and event handlers of this provider.
    public static void refreshFreeSpace(LocalDownloadResourceProvider provider)
    {
        // These static entry points let the listener and handler classes reach this provider's
        // private state and methods; each one only forwards to the instance.
        provider.updateFreeSpace();
    }

    public static void showEmptyState(LocalDownloadResourceProvider provider, boolean flag)
    {
        provider.setEmptyState(flag);
    }

    public static void setSectionsEditMode(LocalDownloadResourceProvider provider, boolean flag)
    {
        // The flag is applied to both sections alike, so checked state never differs between the
        // in-progress and finished lists.
        provider.downloadingSection.setItemsChecked(flag);
        provider.downloadedSection.setItemsChecked(flag);
    }

    public static boolean isEditMode(LocalDownloadResourceProvider provider)
    {
        return provider.editMode;
    }

    public static void startEditMode(LocalDownloadResourceProvider provider)
    {
        provider.setEditMode(true);
    }

    public static CollapsibleSection getDownloadedSection(LocalDownloadResourceProvider provider)
    {
        return provider.downloadedSection;
    }

    public static CollapsibleSection getDownloadingSection(LocalDownloadResourceProvider provider)
    {
        return provider.downloadingSection;
    }

    public static TextView getEditButton(LocalDownloadResourceProvider provider)
    {
        return provider.editButton;
    }

    /**
     * Switches edit mode and the footer buttons together. It returns early when the mode is
     * unchanged, so a DownloadFlagHolder is posted only on a real change. Entering hides the
     * select button and enables the edit button; leaving shows the select button again and enables
     * the edit button only when the finished section has items, because outside edit mode that
     * button opens a delete dialog. The field is set last.
     */
    private void setEditMode(boolean flag)
    {
        if(editMode == flag) { return; }
        
        if(flag)
        {
            selectButton.setVisibility(View.GONE);
            editButton.setEnabled(true);
            editButton.setText(2131296448);
            
            DownloadFlagHolder fh = new DownloadFlagHolder(true);
            EventBus.post(fh);
        } else
        {
            selectButton.setVisibility(View.VISIBLE);
            editButton.setText(2131297198);
            
            editButton.setEnabled(!downloadedSection.isEmpty());
            
            DownloadFlagHolder fh = new DownloadFlagHolder(false);
            EventBus.post(fh);
        }
        
        editMode = flag;
    }

    /**
     * Reads the download folder from settings and writes free and total space into the label
     * through a formatted string. When no StatFs is obtained for that path the label keeps its
     * previous text. Total size is block count times block size as a long: 1,000,000 blocks of
     * 4096 bytes give 4,096,000,000 bytes, which would overflow an int.
     */
    private void updateFreeSpace()
    {
        SettingsManager sm = SettingsManager.getInstance();
        String path = sm.getStringValue("downloads_location");
        
        StatFs fs = IoUtils.getStatFs(path);
        if(fs != null)
        {
            String freeSpace = DataUtils.formatByteSize(IoUtils.availableBytes(fs));
            
            long total;
            int sdkVer = Build.VERSION.SDK_INT;
            // The long block count accessor exists only from API 18; older devices use the int
            // version.
            if(sdkVer >= Build.VERSION_CODES.JELLY_BEAN_MR2)
            {
                total = fs.getBlockCountLong();
            } else
            {
                total = fs.getBlockCount();
            }
            
            long blockSize = IoUtils.blockSize(fs);
            String totalSpace = DataUtils.formatByteSize(total*blockSize);
            
            freeSpaceLabel.setText(DeviceInfo2.getAppContext().getString(2131297203, new Object[] {
                freeSpace, totalSpace
            }));
        }
    }

    /**
     * True shows the empty header and hides both sections, leaving edit mode first so an empty
     * page never stays in edit mode with nothing to select; false shows the sections and hides the
     * header.
     */
    private void setEmptyState(boolean flag)
    {
        if(flag)
        {
            if(editMode)
            {
                setEditMode(false);
            }
            
            headerView.setVisibility(View.VISIBLE);
            sectionsContainer.setVisibility(View.GONE);
        } else
        {
            headerView.setVisibility(View.GONE);
            sectionsContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final View createView()
    {
        // Inflated against the application context with no parent; the result is the page content
        // returned below.
        rootView = View.inflate(DeviceInfo2.getAppContext(), 2130903164, null);
        
        sectionsContainer = rootView.findViewById(2131361910);
        downloadingSection = (CollapsibleSection)rootView.findViewById(2131362257);
        downloadedSection = (CollapsibleSection)rootView.findViewById(2131362258);
        
        // One listener serves both sections, so the empty state is re-evaluated whenever the
        // content visibility of either section changes.
        DownloadsEmptyStateListener emptyStateListener = new DownloadsEmptyStateListener(this);
        downloadingSection.setContentVisibilityChangedListener(emptyStateListener);
        downloadedSection.setContentVisibilityChangedListener(emptyStateListener);
        
        // Empty only when both sections are empty; a single in-progress download is enough to show
        // the sections.
        boolean empty = downloadingSection.isEmpty() && downloadedSection.isEmpty();
        headerView = rootView.findViewById(2131362256);
        ((TextView)headerView).setText(2131296692);
        ((TextView)headerView).setCompoundDrawablesWithIntrinsicBounds(0, 2130837937, 0, 0);
        
        // This runs before the footer buttons are looked up; it reaches setEditMode, which uses
        // those buttons, only when editMode is already true.
        setEmptyState(empty);
        
        selectButton = (TextView)rootView.findViewById(2131362065);
        selectButton.setOnClickListener(this);
        freeSpaceLabel = (TextView)rootView.findViewById(2131362066);
        editButton = (TextView)rootView.findViewById(2131362067);
        editButton.setOnClickListener(this);
        // Same rule as when leaving edit mode: editing is offered only when the finished section
        // has items.
        editButton.setEnabled(!downloadedSection.isEmpty());
        
        updateFreeSpace();
        
        // release holds the matching unregister call.
        EventBus.register(storageEventListener);
        
        return rootView;
    }

    @Override
    public final void setActive(boolean flag)
    {
        // Both sections always take the same selection mode.
        downloadingSection.setSelectionMode(flag);
        downloadedSection.setSelectionMode(flag);
    }

    @Override
    public final boolean isAvailable()
    {
        // True only once createView has built the views.
        return rootView != null;
    }

    @Override
    public final void onClick(View view)
    {
        // The select button enters edit mode; the edit button leaves edit mode when it is on and
        // otherwise falls through to the delete confirmation below; any other view is ignored.
        switch(view.getId())
        {
        default:
            return;

        case 2131362065:
            setEditMode(true);
            return;

        case 2131362067:
            if(editMode)
            {
                setEditMode(false);
                return;
            }
            break;
        }
        
        OperaMainActivity activity = DeviceInfo2.getMainActivity();
        ButtonDialog dialog = new ButtonDialog(activity);
        
        // One listener handles both the positive and the negative button of the dialog.
        DeleteConfirmListener2 radioListener = new DeleteConfirmListener2(this, dialog);
        dialog.setTitle(2131297212);
        
        View view1 = View.inflate(activity, 2130903087, null);
        dialog.removeContentPadding();
        dialog.setCustomView(view1);
        
        dialog.setPositiveButton(2131296463, radioListener);
        dialog.setNegativeButton(2131296464, radioListener);
        
        dialog.show();
    }

    @Override
    public final int getBadgeCount()
    {
        // Number of checked items across both sections.
        return downloadingSection.getSelectedItemsCount() + downloadedSection.getSelectedItemsCount();
    }

    @Override
    public final int getIconRes()
    {
        // Returns the combined item count of both sections.
        return downloadingSection.getItemsCount() + downloadedSection.getItemsCount();
    }

    @Override
    public final String getTitle()
    {
        return DeviceInfo2.getAppContext().getResources().getString(2131296933);
    }

    @Override
    public final View getView()
    {
        // Inflated on the first call and cached, so later calls return the same view.
        if(emptyView == null)
        {
            View view = View.inflate(DeviceInfo2.getAppContext(), 2130903266, null);
            ((TextView)view.findViewById(2131362475)).setText(2131296933);
            
            emptyView = view;
        }
        return emptyView;
    }

    @Override
    public final void onSelected()
    {
        // Builds a confirmation dialog whose two buttons both go to LocationConfirmListener. The
        // extra view inside it is shown only when the finished section has at least one selected
        // item; a count of zero or less hides it.
        OperaMainActivity activity = DeviceInfo2.getMainActivity();
        ButtonDialog dialog = new ButtonDialog(activity);
        LocationConfirmListener radioListener = new LocationConfirmListener(this, dialog);
        
        dialog.setTitle(2131297216);
        
        View view = View.inflate(DeviceInfo2.getMainActivity(), 2130903087, null);
        TextView message = (TextView)view.findViewById(2131362047);
        message.setText(2131297217);
        
        View checkView = view.findViewById(2131362048);
        checkView.setVisibility(downloadedSection.getSelectedItemsCount() <= 0 ? View.GONE : View.VISIBLE);
        
        dialog.removeContentPadding();
        dialog.setCustomView(view);
        dialog.setPositiveButton(2131296463, radioListener);
        dialog.setNegativeButton(2131296464, radioListener);
        
        dialog.show();
    }

    @Override
    public final void refresh()
    {
        // Refreshing always leaves the page out of edit mode.
        if(editMode)
        {
            setEditMode(false);
        }
    }

    @Override
    public final void release()
    {
        // Counterpart of the registration made in createView.
        EventBus.unregister(storageEventListener);
    }
    
    // Inner classes
    
    public static class DownloadedSectionView extends CollapsibleSection
    {
        @Override
        public final DownloadItemsListBase createListView(Context context)
        {
            return new DownloadedItemsList(context);
        }

        @Override
        public String getTitleLabel()
        {
            // The title embeds the current itemCount in a formatted resource string.
            return getResources().getString(2131297196, new Object[] {
                itemCount
            });
        }

        @Override
        public final void setupItems()
        {
            // Keeps only COMPLETED or FAILED downloads from the download manager's list, then
            // sorts them with DescendingItemComparator. DownloadingSectionView applies the
            // opposite filter to the same list, so each download lands in exactly one section.
            for(Iterator iter = Collections.unmodifiableList(DownloadManager2.getInstance().downloads).iterator(); iter.hasNext();)
            {
                DownloadItem item = (DownloadItem)iter.next();
                int state = item.getState();
                if(state == DownloadState.COMPLETED || state == DownloadState.FAILED)
                {
                    items.add(item);
                }
            }
            
            Collections.sort(items, new DescendingItemComparator(this));
        }

        public DownloadedSectionView(Context context)
        {
            super(context);
        }

        public DownloadedSectionView(Context context, AttributeSet attrs)
        {
            super(context, attrs);
        }
    }
    
    /**
     * In-progress section; unlike the finished section it listens on the EventBus, registering its
     * handler on attach to a window and unregistering on detach, so the registration lasts only
     * while the view is attached.
     */
    public static class DownloadingSectionView extends CollapsibleSection
    {
        private final DownloadingSectionEventHandler downloadingEventListener;

        public DownloadingSectionView(Context context)
        {
            super(context);
            downloadingEventListener = new DownloadingSectionEventHandler(this, (byte)0);
        }

        public DownloadingSectionView(Context context, AttributeSet attrs)
        {
            super(context, attrs);
            downloadingEventListener = new DownloadingSectionEventHandler(this, (byte)0);
        }
        
        @Override
        protected void onAttachedToWindow()
        {
            super.onAttachedToWindow();
            EventBus.register(downloadingEventListener);
        }

        @Override
        protected void onDetachedFromWindow()
        {
            super.onDetachedFromWindow();
            EventBus.unregister(downloadingEventListener);
        }
        
        @Override
        public final DownloadItemsListBase createListView(Context context)
        {
            return new DownloadingItemsList(context);
        }

        @Override
        public String getTitleLabel()
        {
            return getResources().getString(2131297195, new Object[] {
                itemCount
            });
        }

        @Override
        public final void setupItems()
        {
            // Keeps every download that is neither COMPLETED nor FAILED, in the download manager's
            // order, with no sorting.
            for(Iterator iter = Collections.unmodifiableList(DownloadManager2.getInstance().downloads).iterator(); iter.hasNext();)
            {
                DownloadItem item = (DownloadItem)iter.next();
                int state = item.getState();
                if(state != DownloadState.COMPLETED && state != DownloadState.FAILED)
                {
                    items.add(item);
                }
            }
        }
    }
}
