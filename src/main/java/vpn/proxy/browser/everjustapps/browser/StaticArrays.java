/*
 * Holds fixed lookup tables for the browser menu, search sources and file-manager icons as static
 * fields.
 */
package vpn.proxy.browser.everjustapps.browser;

import vpn.proxy.browser.everjustapps.R;

public class StaticArrays {

    /**
     * menu_icons and menu_names are parallel, nine entries each, with index i of one pairing with
     * index i of the other. Adding or removing an entry in one needs the same change in the other.
     */
    public static int [] menu_icons={R.drawable.history, R.drawable.addtobookmark, R.drawable.desktop,
            R.drawable.settings, R.drawable.download,R.drawable.cleardata,R.drawable.spyoff,R.drawable.nightmode,R.drawable.fullscreen};
    public static String [] menu_names={"History","Bookmark","Desktop View","Setting","Download","Clear Data","Incogonito","Reader Mode","Full Screen on"};

    /**
     * Ten search URL prefixes, each ending where the query text goes.
     */
    public static final String[] search_source_url={
            "https://www.google.co.in/search?q=",
            "https://in.search.yahoo.com/search?p=",
            "https://www.bing.com/search?q=",
            "https://en.wikipedia.org/w/index.php?title=Special:Search&search=",
            "https://www.youtube.com/results?search_query=",
            "https://torrentz2.eu/search?f=",
            "https://www.amazon.in/s/ref=nb_sb_noss_2?url=search-alias%3Daps&field-keywords=",
            "https://www.flipkart.com/search?q=",
            "http://www.shopclues.com/search?q=",
            "https://play.google.com/store/search?q=",
    };

    public static final int []fileManagerIcons={R.drawable.music, R.drawable.images, R.drawable.video, R.drawable.document, R.drawable.zip,  R.drawable.other};

}
