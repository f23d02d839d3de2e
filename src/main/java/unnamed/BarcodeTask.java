package unnamed;

final class BarcodeTask implements Runnable {
    final String pageId;
    final NavigationSource pageType;

    BarcodeTask(String parameter, NavigationSource navigationPageType) {
    	
        pageId = parameter;
        pageType = navigationPageType;
    }

    @Override
    public final void run() {
        BarcodeEntryPoint entryPoint = BarcodeEntryPoint.WebPage;
        // A page id outranks the source, so with pageId set even a Favorite or shortcut source
        // gives OperaPage.
        if (pageId != null) {
            entryPoint = BarcodeEntryPoint.OperaPage;
        } else if (pageType == NavigationSource.Favorite) {
            entryPoint = BarcodeEntryPoint.SpeedDial;
        } else if (pageType == NavigationSource.HomeScreenShortcut) {
            entryPoint = BarcodeEntryPoint.ShortCut;
        }
        EventBus.post(new BarcodeScanEvent(entryPoint, pageId));
    }
}
