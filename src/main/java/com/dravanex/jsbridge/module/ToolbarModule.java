/*
 * Lets web pages drive the native navigation bar by passing values to a NavigationBarView host:
 * title, status bar color, immersion, status, and one left or right menu. The most recent menu
 * from setLeftUpMenu or setRightUpMenu is kept as mainOptionMenu. The host calls prepareMenu to
 * bind it to the first item of its options menu, and onClickMenu to route clicks back. Clicks then
 * run the JS callbacks or hand sub-menus to the host. Each bridge method answers {"result":"ok"}
 * or an error with code 1003.
 */
package com.dravanex.jsbridge.module;

import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.apkfuns.jsbridge.module.JBArray;
import com.apkfuns.jsbridge.module.JBCallback;
import com.apkfuns.jsbridge.module.JBMap;
import com.apkfuns.jsbridge.module.JSBridgeMethod;
import com.apkfuns.jsbridge.module.JsStaticModule;

import org.json.JSONException;
import org.json.JSONObject;

public class ToolbarModule extends JsStaticModule {
  public ToolbarModule(NavigationBarView view) {
    this.navigationBarView = view;
  }

  /**
   * The host UI that the module drives. resolveIcon must return a drawable resource id, because
   * prepareMenuItem passes it to MenuItem.setIcon(int). showNavigationPpw receives the menu
   * whenever it carries a menus array.
   */
  public interface NavigationBarView {
    void setNavigationTitle(String title, String color, String leftIcon, String rightIcon, String rightIconColor, JBCallback responseCallback);

    void setRightMenu(MenuObject menuObject);

    void setLeftMenu(MenuObject menuObject);

    void setStatusBar(String color);

    void setNavigationBarImmersion(int onOff, String color);

    void setNavigationStatus(int status);

    int resolveIcon(String icon);

    void showNavigationPpw(MenuObject menuObject);
  }

  /**
   * Every call forwards here, so it must be set before any bridge method runs.
   */
  NavigationBarView navigationBarView;
  /**
   * Only one menu is tracked: setting a left menu replaces a right one, and the reverse.
   */
  MenuObject mainOptionMenu;

  public MenuObject getMainOptionMenu() {
    return mainOptionMenu;
  }

  /**
   * Matches by the id of the item bound in prepareMenuItem, so prepareMenu must have run for the
   * current menu before clicks arrive.
   */
  public void onClickMenu(MenuItem menuItem) {
    if (mainOptionMenu != null && mainOptionMenu.menuItem.getItemId() == menuItem.getItemId()) {
      mainOptionMenu.invoke();
    }
  }

  /**
   * Binds to the item at index 0, so the host menu needs at least one item whenever a menu is set.
   */
  public void prepareMenu(Menu menu) {
    if (mainOptionMenu != null) {
      MenuItem menuItem = menu.getItem(0);

      mainOptionMenu.prepareMenuItem(menuItem);
    }
  }

  /**
   * Only title is required; the other values pass through as read and may be null. rightIconColor
   * becomes an empty string when its key is absent, and fn goes to the host as the response
   * callback.
   */
  @JSBridgeMethod
  public void setTitle(JBMap params, JBCallback successCallback, JBCallback errorCallback) {
    String title = params.getString("title");
    String color = params.getString("color");
    JBCallback fn = params.getCallback("fn");
    String leftIcon = params.getString("leftIcon");
    String rightIcon = params.getString("rightIcon");
    String rightIconColor = "";
    if (params.hasKey("rightIconColor")) {
      rightIconColor = params.getString("rightIconColor");
    }
    try {
      if (title == null) {
        responseError(errorCallback, 1003, "设置标题不能为null");
        return;
      }
      navigationBarView.setNavigationTitle(title, color, leftIcon, rightIcon, rightIconColor, fn);
      JSONObject json = new JSONObject();
      json.put("result", "ok");
      successCallback.apply(json);
    } catch (JSONException e) {
      e.printStackTrace();
      responseError(errorCallback, 1003, e.getLocalizedMessage());
    }
  }

  /**
   * Uses the short MenuObject constructor, so the menu has no menus array, click callback or
   * badge; a click then calls fn with the tag.
   */
  @JSBridgeMethod
  public void setLeftUpMenu(JBMap params, JBCallback successCallback, JBCallback errorCallback) {
    try {
      String title = params.getString("title");
      String color = params.getString("color");
      String icon = params.getString("icon");
      String tag = params.getString("tag");
      JBCallback fn = params.getCallback("fn");
      mainOptionMenu = new MenuObject(title, color, icon, tag, fn);
      navigationBarView.setLeftMenu(mainOptionMenu);
      JSONObject json = new JSONObject();
      json.put("result", "ok");
      successCallback.apply(json);
    } catch (Exception e) {
      e.printStackTrace();
      responseError(errorCallback, 1003, e.getLocalizedMessage());
    }
  }

  /**
   * successCallback is stored in the menu as responseCallback and also called right away with ok,
   * so JS can get more than one call on it.
   */
  @JSBridgeMethod
  public void setRightUpMenu(JBMap params, JBCallback successCallback, JBCallback errorCallback) {
    try {
      String title = params.getString("title");
      String icon = params.getString("icon");
      String color = params.getString("color");
      String tag = params.getString("tag");
      JBCallback onClickRightMenuBtn = params.getCallback("onClickRightMenuBtn");  // JS回调，点击按钮
      JBCallback fn = params.getCallback("fn");
      JBArray menus = params.getJBArray("menus");
      JBArray horizonMenus = params.getJBArray("horizonMenus");
      int badge = params.getInt("badge");
      // Replaces any menu set earlier, including a left one.
      mainOptionMenu = new MenuObject(title, color, icon, tag, onClickRightMenuBtn, fn, menus, horizonMenus, badge, successCallback);
      navigationBarView.setRightMenu(mainOptionMenu);
      JSONObject json = new JSONObject();
      json.put("result", "ok");
      successCallback.apply(json);
    } catch (Exception e) {
      e.printStackTrace();
      responseError(errorCallback, 1003, e.getLocalizedMessage());
    }
  }

  /**
   * The transparent value is passed to the host as onOff unchanged; a missing or empty color falls
   * back to a fixed default.
   */
  @JSBridgeMethod
  public void setNavigationBarImmersion(JBMap params, JBCallback successCallback, JBCallback errorCallback) {
    try {
      int onOff = params.getInt("transparent");
      String color = params.getString("color");
      if (TextUtils.isEmpty(color)) {
        color = "#2DC6FA";
      }
      navigationBarView.setNavigationBarImmersion(onOff, color);
      JSONObject json = new JSONObject();
      json.put("result", "ok");
      successCallback.apply(json);
    } catch (Exception e) {
      e.printStackTrace();
      responseError(errorCallback, 1003, e.getLocalizedMessage());
    }
  }

  @JSBridgeMethod
  public void setNavigationStatus(JBMap params, JBCallback successCallback, JBCallback errorCallback) {
    try {
      // The status value is forwarded as read; its meaning is left to the host.
      int statue = params.getInt("status");
      navigationBarView.setNavigationStatus(statue);
      JSONObject json = new JSONObject();
      json.put("result", "ok");
      successCallback.apply(json);
    } catch (Exception e) {
      e.printStackTrace();
      responseError(errorCallback, 1003, e.getLocalizedMessage());
    }
  }

  @JSBridgeMethod
  public void setStatusBar(JBMap params, JBCallback successCallback, JBCallback errorCallback) {
    try {
      String color = params.getString("color"); //状态栏颜色 "#000000"
      // A missing or empty color falls back to the same value the inline comment gives as an
      // example.
      if (TextUtils.isEmpty(color)) {
        color = "#000000";
      }
      navigationBarView.setStatusBar(color);
      JSONObject json = new JSONObject();
      json.put("result", "ok");
      successCallback.apply(json);
    } catch (Exception e) {
      e.printStackTrace();
      responseError(errorCallback, 1003, e.getLocalizedMessage());
    }


  }

  /**
   * An inner class so that invoke and prepareMenuItem can reach the enclosing module's
   * navigationBarView.
   */
  public class MenuObject {
    String title;
    String color;
    String icon;
    String tag;
    JBCallback onClickRightMenuBtn; // 右按钮点击回调
    JBCallback fn;
    JBArray menus;
    JBArray horizonMenus;
    int badge;
    /**
     * Set only by prepareMenuItem; onClickMenu compares its id with the clicked item's id.
     */
    MenuItem menuItem;
    /**
     * Left null by the short constructor used for left menus.
     */
    JBCallback responseCallback;

    public MenuObject(String title, String color, String icon, String tag, JBCallback onClickRightMenuBtn, JBCallback fn,
                      JBArray menus, JBArray horizonMenus, int badge, JBCallback responseCallback) {
      this.title = title;
      this.color = color;
      this.icon = icon;
      this.tag = tag;
      this.onClickRightMenuBtn = onClickRightMenuBtn;
      this.fn = fn;
      this.menus = menus;
      this.horizonMenus = horizonMenus;
      this.badge = badge;
      this.responseCallback = responseCallback;
    }

    public MenuObject(String title, String color, String icon, String tag, JBCallback fn) {
      this.title = title;
      this.color = color;
      this.icon = icon;
      this.tag = tag;
      this.fn = fn;
    }

    public int getBadge() {
      return badge;
    }

    public String getColor() {
      return color;
    }

    public JBCallback getFn() {
      return fn;
    }

    public JBArray getHorizonMenus() {
      return horizonMenus;
    }

    public String getIcon() {
      return icon;
    }

    public JBArray getMenus() {
      return menus;
    }

    public String getTag() {
      return tag;
    }

    public String getTitle() {
      return title;
    }

    /**
     * Calls the click callback first, then shows the sub-menu list if menus is set, otherwise
     * calls fn with {"tag": tag}. For example, a right menu with both menus and fn shows the list
     * and does not call fn here.
     */
    public void invoke() {
      if (onClickRightMenuBtn != null) {
        onClickRightMenuBtn.apply();
      }
      if (menus != null) {
        navigationBarView.showNavigationPpw(this);
      } else if (fn != null) {
        JSONObject json = new JSONObject();
        try {
          json.put("tag", tag);
        } catch (JSONException e) {
          e.printStackTrace();
        }
        fn.apply(json);
      }
    }

    /**
     * Reports a chosen entry through fn as {"index": position}. For example, position 2 gives
     * {"index":2}. Nothing happens when fn is null.
     */
    public void invokeMore(int position) {
      if (fn != null) {
        JSONObject json = new JSONObject();
        try {
          json.put("index", position);
        } catch (JSONException e) {
          e.printStackTrace();
        }
        fn.apply(json);
      }
    }

    /**
     * Makes the item visible and sets its title. The icon is set only when one was given, so
     * otherwise the item keeps whatever icon it had. The item is remembered for the id match in
     * onClickMenu.
     */
    public void prepareMenuItem(MenuItem menuItem) {
      menuItem.setVisible(true);
      menuItem.setTitle(title);
      if (icon != null) {
        menuItem.setIcon(navigationBarView.resolveIcon(icon));
      }
      this.menuItem = menuItem;
    }

    public void setColor(String color) {
      this.color = color;
    }
  }
}
