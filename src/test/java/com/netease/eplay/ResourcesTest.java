/*
 * Inflates every layout in R.layout under Robolectric and checks that each id listed for it in a
 * static table is found with findViewById and is an instance of the listed class. The static block
 * fills LOOKUPS from a flat array of name and entry pairs. The first test walks R.layout's fields
 * by reflection, so a layout with no table entry fails. Both tests go through check, which parses
 * an entry, resolves class names with load and turns id names into ints through R.id.
 */
package com.netease.eplay;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import com.netease.eplay.util.ResourceUtil;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Inflates every layout and checks that each id the code looks up in it is there, of the class
 * the code casts it to. Entries are "id id=Class, ..."; a simple class name is looked up in
 * android.widget, android.view and com.netease.eplay.view.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    /**
     * Ids shared by both post list row layouts; the normal row adds its own groups after a comma,
     * which parses cleanly because check trims each group before splitting it.
     */
    private static final String POST_ROW = "readView=ReadView, replyView=ReplyView, likeView=LikeView,"
            + " imageUserPhoto=ImageView, textUserName textPassTime textContent=TextView,"
            + " textGameInfo=GameInfoView";
    /**
     * Keyed by the layout's resource field name; the value is its entry, and an empty entry means
     * the layout is only inflated, with no id checked.
     */
    private static final Map<String, String> LOOKUPS = new HashMap<>();
    static {
        // Alternating layout name and entry, so the length must stay even or the loop below reads
        // past the end. A name given twice keeps only its later entry, because HashMap.put
        // overwrites.
        String[] table = {
            "eplay_g_empty", "",
            "eplay_g_loading", "",
            "eplay_g_loading_failed", "textView=TextView",
            "eplay_g_sending", "",
            "eplay_l_agreement", "textView1=TextView",
            "eplay_l_community_rule", "rule2ContentLayout=LinearLayout",
            "eplay_l_friend_list", "listView=ListView",
            "eplay_l_friend_list_friend", "imageUserPhoto=ImageView, textUserName=TextView",
            "eplay_l_friend_list_friend_recv", "imageUserPhoto=ImageView, textUserName=TextView,"
                    + " acceptBtn blockBtn ignoreBtn=Button, showBtn=ImageButton, hideLayout=RelativeLayout",
            "eplay_l_friend_list_title", "textView=TextView",
            "eplay_l_friend_list_total_request", "roundedImageView1 roundedImageView2 roundedImageView3"
                    + " roundedImageView4 roundedImageView5 roundedImageView6=RoundedImageView, textView2=TextView",
            "eplay_l_friend_recommend", "mySearchView1=SearchBox, listView=RefreshListView,"
                    + " buttonSendAddFriend=Button",
            "eplay_l_friend_recommend_item", "imageUserPhoto=ImageView, textUserName=TextView,"
                    + " MarkToAddcheckBox=CheckBox",
            "eplay_l_friend_request_list", "listView=ListView",
            "eplay_l_friend_request_list_item_1", "imageUserPhoto=ImageView, textUserName=TextView",
            "eplay_l_friend_search", "mySearchView1=SearchBox, findFromGame findFromNeighbor=FrameLayout",
            "eplay_l_global_user_info", "userPhoto imageView1=ImageView,"
                    + " userName userExpValue textView1 textView2=TextView, btn_add_friend=Button, layout2=LinearLayout",
            "eplay_l_home_page", "gridView bottomRightLayout=WeightedGridView,"
                    + " convenientBanner1 convenientBanner2=com.bigkoo.convenientbanner.ConvenientBanner,"
                    + " scrollView1=HorizontalScrollView, layout1=LinearLayout, userPhotoView indicatorView1=ImageView,"
                    + " twoLineTextView1 twoLineTextView2 twoLineTextView3 twoLineTextView4=TwoLineTextView",
            "eplay_l_new_post_reply", "textContent=EditText, textRemainCount imageCountTextView=TextView,"
                    + " buttonSend=Button, btnLayout=LinearLayout, view1=View",
            "eplay_l_post_content", "listView1=RefreshListView",
            "eplay_l_post_list", "listView1=RefreshListView",
            "eplay_l_post_list_no_image", POST_ROW,
            "eplay_l_post_list_normal", POST_ROW + ", layoutImages=LinearLayout,"
                    + " squareImageView1 squareImageView2 squareImageView3=SquareImageView",
            "eplay_l_post_list_refined", "textView1 textView2=TextView",
            "eplay_l_post_list_top", "textView1=TextView",
            "eplay_l_post_list_type", "layout1=LinearLayout",
            "eplay_l_user_info", "userPhoto myNewsRedPoint=ImageView, userName userExpValue forbidTimeView"
                    + " textView2 textView3 textView4=TextView, btn_add_friend=Button,"
                    + " layout1 layout2 layout3 layout4 layout5=RelativeLayout",
            "eplay_l_user_info_edit", "userName userPhoneNumber userEmail=EditText, radioGroup=RadioGroup,"
                    + " radio0 radio1=RadioButton, userPhoto imageView1=ImageView, scrollView1=ScrollView,"
                    + " FrameLayout1=FrameLayout, saveUserInfoBtn=Button, lastDivider=View,"
                    + " layout1 layout2 layout3 layout4 layout5 layout6 layout7=ViewGroup",
            "eplay_l_user_like_list_item", "imageUserPhoto=ImageView, textUserName textPassTime=TextView",
            "eplay_pop_image_save", "save=View",
            "eplay_pop_operations", "layout1 layout2 layout3 layout4 layout5=View",
            "eplay_pop_post_type", "listView1=LimitHeightListView",
            "eplay_pop_post_type_item", "FrameLayout1=FrameLayout, textView1=TextView",
            "eplay_view_community_rule", "imageView1=ImageView, textView1 textView2=TextView",
            "eplay_dialog_bbs", "textTitle=TextView, buttonBack buttonAction titleLayout=View, bodyLayout labelBar=ViewGroup",
            "eplay_l_home_page_list_item", "userPhotoView=ImageView, twoLineTextView=TwoLineTextView",
            "eplay_view_list_view_divider", "dividerView=View",
            "eplay_widget_home_page_2", "imageView1=ImageView, userPhotoView=RoundedImageView,"
                    + " twoLineTextView=TwoLineTextView",
        };
        // Steps two at a time: table[i] is the key and table[i + 1] its entry, so i = 4 pairs
        // eplay_g_loading_failed with "textView=TextView".
        for (int i = 0; i < table.length; i += 2) LOOKUPS.put(table[i], table[i + 1]);
    }

    @Test
    public void everyLayoutHoldsTheViewsTheCodeLooksUp() throws Exception {
        // getFields returns every public static field of the generated class, one per layout, so a
        // new layout fails here until it has a table entry; a table entry naming no layout is
        // never looked at.
        for (Field f : R.layout.class.getFields()) {
            String lookups = LOOKUPS.get(f.getName());
            assertNotNull("no table entry for layout " + f.getName(), lookups);
            // getInt(null) reads the static field, which is the layout's resource id.
            check(f.getName(), f.getInt(null), lookups);
        }
    }

    /**
     * Runs under the large qualifier, so inflating eplay_l_home_page resolves the large-screen
     * resources; the ListView id is checked only here and not in the default entry.
     */
    @Test
    @Config(qualifiers = "large")
    public void tabletHomePageHasTheList() throws Exception {
        check("eplay_l_home_page (large)", R.layout.eplay_l_home_page, "listView=ListView");
    }

    private static void check(String name, int layout, String lookups) throws Exception {
        // Inflates under the R.style.dialog_bbs theme, so theme attributes the layouts reference
        // resolve from that style and not the application default.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.dialog_bbs);
        // EPlayManager.init does this before any page is built; widgets read their sizes through it.
        ResourceUtil.init(context);
        // A FrameLayout parent with attachToRoot false lets the root's layout params be built from
        // the XML without adding the view to that parent.
        View root = LayoutInflater.from(context).inflate(layout, new FrameLayout(context), false);
        // Its table entry is empty, so this background check is the only assertion that layout
        // gets.
        if (name.equals("eplay_g_sending")) assertNotNull("the code fades its background", root.getBackground());
        // An empty entry must give no groups: "".split(",") returns one empty string, which would
        // then fail when idsAndClass[1] is read.
        for (String group : lookups.isEmpty() ? new String[0] : lookups.split(",")) {
            // A group such as " textUserName textPassTime textContent=TextView" trims to the ids
            // before the "=" and the class name after it.
            String[] idsAndClass = group.trim().split("=");
            Class<?> cls = load(idsAndClass[1]);
            // Ids are split on single spaces; two spaces in a row give an empty id and make
            // getField throw.
            for (String id : idsAndClass[0].trim().split(" ")) {
                // An id name with no field in R.id throws NoSuchFieldException, which fails the
                // test before findViewById is reached.
                View v = root.findViewById(R.id.class.getField(id).getInt(null));
                assertNotNull(name + ": no view " + id, v);
                // isInstance also accepts subclasses, so a view of a class derived from the listed
                // one passes.
                assertTrue(name + ": " + id + " is " + v.getClass().getName() + ", not " + cls.getName(),
                        cls.isInstance(v));
            }
        }
    }

    /**
     * Probe used by load; only ClassNotFoundException becomes false, and other loading errors
     * still propagate.
     */
    private static boolean exists(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * A name with a dot, such as the ConvenientBanner entry, is taken as fully qualified.
     * Otherwise the three packages are tried in order and the first hit wins, so "View" resolves
     * to android.view.View because android.widget has no View class.
     */
    private static Class<?> load(String name) throws ClassNotFoundException {
        if (name.contains(".")) return Class.forName(name);
        for (String pkg : new String[] {"android.widget.", "android.view.", "com.netease.eplay.view."}) {
            if (exists(pkg + name)) return Class.forName(pkg + name);
        }
        // No package holds the name, so the test fails with an error that names the class.
        throw new ClassNotFoundException(name);
    }
}
