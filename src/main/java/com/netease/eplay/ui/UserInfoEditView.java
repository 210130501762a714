/*
 * Edits the signed-in user's profile: initViews fills the form from AccountStore.getSelfInfo,
 * applies the manager's per-field edit switches and attaches the row, sex and save listeners.
 * Saving runs onClick, which validates each editable field into profile. It then either sends
 * UpdateProfileRequest directly or uploads pendingImage first, with UploadResultCallback sending
 * the request afterwards. Avatar picks from the listener classes end in onImagePicked. Keyboard
 * reports reach onKeyboardChanged through keyboardListener, which is registered only while
 * attached. A status 0 reply to request 11 updates AccountStore and reloads.
 */
package com.netease.eplay.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.netease.eplay.data.AccountStore;
import com.netease.eplay.api.EPlayManager;
import com.netease.eplay.api.EplayLog;
import com.netease.eplay.callback.ConnectCallback;
import com.netease.eplay.callback.StatusCallback;
import com.netease.eplay.content.RecordInfo;
import com.netease.eplay.content.SelfInfo;
import com.netease.eplay.content.UserSex;
import com.netease.eplay.dialog.ContentActions;
import com.netease.eplay.dialog.AvatarCropDialog;
import com.netease.eplay.dialog.PhotoPickerDialog;
import com.netease.eplay.image.loader.ImageLoader;
import com.netease.eplay.image.upload.ImageSource;
import com.netease.eplay.image.upload.ImageUploader;
import com.netease.eplay.image.upload.LocalImage;
import com.netease.eplay.messages.Message2;
import com.netease.eplay.messages.ResponseMessage;
import com.netease.eplay.network.UpdateProfileRequest;
import com.netease.eplay.util.DeviceUtil;
import com.netease.eplay.R;
import com.netease.eplay.util.ImageValidator;
import com.netease.eplay.util.ScreenLayout;

public class UserInfoEditView extends StatefulFrameLayout implements View.OnClickListener {
  public static final int TITLE_CODE = 0x2C;  // 界面标题提示

  private static final int MAX_PREVIEW_SIZE = 300;  // onImagePicked方法中，宽或高不小于该尺寸的图片才放入预览对话框中
  EditText nicknameInput;
  EditText phoneInput;
  EditText emailInput;
  private RadioGroup sexGroup;
  private FrameLayout formFrame;
  ScrollView scrollView;

  private ViewGroup photoRow;
  private ViewGroup nicknameRow;
  private ViewGroup sexRow;
  private ViewGroup agreementRow;
  private ViewGroup communityRuleRow;
  private ViewGroup phoneRow;
  private ViewGroup emailRow;
  private View lastDivider;

  /**
   * Outgoing profile record, reused across saves; onClick refills its fields each time and
   * UploadResultCallback sets its avatarUrl.
   */
  RecordInfo profile;
  /**
   * Sent as profile.photoHash. It starts from selfInfo.photoHash and becomes the path hash or the
   * current epoch seconds after a new pick; it stays 0 when photo editing is disabled.
   */
  int avatarVersion;
  ImageView avatarView;
  /**
   * Image handed to the uploader when profile reports a changed photo; set by a small direct pick,
   * the crop dialog's dismiss or a gallery path pick.
   */
  ImageSource pendingImage;
  private ImageUploader imageUploader;
  /**
   * Bottom margin the scroll view had before onKeyboardChanged enlarged it; it is put back on
   * keyboard hide only when nonzero.
   */
  private int savedBottomMargin;
  private ConnectCallback keyboardListener;
  /**
   * Built lazily on the first pick of 300 pixels or more and reused afterwards.
   */
  AvatarCropDialog previewDialog;
  /**
   * Shared with AvatarClickListener and PhotoSelectionListener; whichever creates it sets its
   * dismiss listener.
   */
  PhotoPickerDialog photoPicker;
  private SelfInfo selfInfo;

  public UserInfoEditView(Context context, StatusCallback callback) {
    super(context);
    // presenter must be set before attach, because onAttachedToWindow sends the title through it.
    presenter = callback;
    profile = new RecordInfo();
    initViews(context);
  }

  @SuppressLint("InflateParams")
  private void initViews(Context context) {
    // Inflated with this view as root, so the layout is attached here and content is this view
    // itself.
    View content = LayoutInflater.from(context).inflate(R.layout.eplay_l_user_info_edit, this);
    nicknameInput = (EditText) content.findViewById(R.id.userName);
    phoneInput = (EditText) content.findViewById(R.id.userPhoneNumber);
    emailInput = (EditText) content.findViewById(R.id.userEmail);
    sexGroup = (RadioGroup) content.findViewById(R.id.radioGroup);
    avatarView = (ImageView) content.findViewById(R.id.userPhoto);
    scrollView = (ScrollView) content.findViewById(R.id.scrollView1);
    formFrame = (FrameLayout) content.findViewById(R.id.FrameLayout1);

    Button saveInfoBtn = (Button) content.findViewById(R.id.saveUserInfoBtn);
    photoRow = (ViewGroup) content.findViewById(R.id.layout1);
    nicknameRow = (ViewGroup) content.findViewById(R.id.layout2);
    sexRow = (ViewGroup) content.findViewById(R.id.layout3);
    agreementRow = (ViewGroup) content.findViewById(R.id.layout4);
    communityRuleRow = (ViewGroup) content.findViewById(R.id.layout5);
    phoneRow = (ViewGroup) content.findViewById(R.id.layout6);
    emailRow = (ViewGroup) content.findViewById(R.id.layout7);
    lastDivider = content.findViewById(R.id.lastDivider);
    // With no stored self info the method stops here: the fields stay empty, no row or save
    // listeners are attached and keyboardListener stays null.
    selfInfo = AccountStore.getSelfInfo();
    if (selfInfo == null) {
      return;
    }
    // The watcher is added before setText, so a stored nickname longer than the cap is deleted in
    // full as it is loaded.
    NicknameLengthWatcher nicknameLengthWatcher = new NicknameLengthWatcher(this);
    nicknameInput.addTextChangedListener(nicknameLengthWatcher);
    nicknameInput.setText(selfInfo.nickname);
    // Places the cursor after the loaded text; an out-of-range index falls back to position 0, and
    // other failures are only logged.
    try {
      nicknameInput.setSelection(nicknameInput.getText().length());
    } catch (IndexOutOfBoundsException ignore) {
      nicknameInput.setSelection(0);
    } catch (Exception e) {
      EplayLog.logError(e);
    }
    // Left gravity is applied only below API level 11 when the email is empty; otherwise both
    // fields keep their layout gravity.
    if (!TextUtils.isEmpty(selfInfo.email) || Build.VERSION.SDK_INT >= 11) {
      emailInput.setText(selfInfo.email);
      phoneInput.setText(selfInfo.phoneNumber);
    } else {
      emailInput.setGravity(Gravity.LEFT);
      emailInput.setText(selfInfo.email);
      phoneInput.setGravity(Gravity.LEFT);
      phoneInput.setText(selfInfo.phoneNumber);
    }
    // radio1 is the male button, matching getSex, which maps it to sex value 0; any other sex
    // checks radio0.
    if (selfInfo.sex.isMale()) {
      sexGroup.check(R.id.radio1);
    } else {
      sexGroup.check(R.id.radio0);
    }
    ImageLoader.load(0, selfInfo.avatarUrl, avatarView);
    // Each disable switch in the manager's configuration locks its field here, and onClick later
    // sends null or a default for that field instead of reading it.
    if(EPlayManager.getInstance().getConfiguration().disableUserNameModify){
      nicknameInput.setEnabled(false);
    }
    if(EPlayManager.getInstance().getConfiguration().disableEmailModify){
      emailInput.setEnabled(false);
      emailInput.setHint(R.string.etext_user_info_modify_forbid);
    }
    if(EPlayManager.getInstance().getConfiguration().disablePhoneModify){
      phoneInput.setEnabled(false);
      phoneInput.setHint(R.string.etext_user_info_modify_forbid);
    }
    if(EPlayManager.getInstance().getConfiguration().disableSexModify){
      RadioButton female = (RadioButton)content.findViewById(R.id.radio0);
      RadioButton male = (RadioButton)content.findViewById(R.id.radio1);
      female.setEnabled(false);
      male.setEnabled(false);
    }else{
      sexGroup.setOnCheckedChangeListener(new SexCheckListener(this));
    }
    // With photo editing off, the row's arrow icon is hidden, the row gets no click listener and
    // avatarVersion stays 0.
    if (EPlayManager.getInstance().getConfiguration().disablePhotoModify) {
      ImageView nextIcon = (ImageView)content.findViewById(R.id.imageView1);
      nextIcon.setVisibility(INVISIBLE);
    }else{
      avatarVersion = selfInfo.photoHash;
      photoRow.setOnClickListener(new AvatarClickListener(this, context));
    }
    nicknameRow.setOnClickListener(new NicknameRowClickListener(this));
    sexRow.setOnClickListener(new SexRowClickListener(this));
    agreementRow.setOnClickListener(new AgreementRowClickListener(this));
    communityRuleRow.setOnClickListener(new CommunityRuleRowClickListener(this));
    phoneRow.setOnClickListener(new PhoneRowClickListener(this));
    emailRow.setOnClickListener(new EmailRowClickListener(this));
    // The view itself handles the save button; onClick filters on its id.
    saveInfoBtn.setOnClickListener(this);
    // Created here but registered only in onAttachedToWindow.
    keyboardListener = new KeyboardScrollAdapter(this);
  }

  /**
   * Null is ignored, and an invalid or undecodable image shows the invalid-image toast. Images
   * with both sides under MAX_PREVIEW_SIZE become the avatar at once; a side of 300 or more opens
   * the crop dialog, whose PreviewDismissListener finishes the change. For example, 200x250 is
   * stored directly, while 200x300 goes to the dialog.
   */
  void onImagePicked(Uri uri) {
    if (uri == null) {
      return;
    }
    if (!ImageValidator.isValid(getContext(), uri)) {
      showToastRes(R.string.etoast_upload_image_failed_invalid_image);
      return;
    }
    LocalImage source = new LocalImage(getContext(), uri);
    try {
      Bitmap image = source.decode();
      if (image == null) {
        showToastRes(R.string.etoast_upload_image_failed_invalid_image);
        return;
      }
      int width = image.getWidth();
      int height = image.getHeight();
      if (width < MAX_PREVIEW_SIZE && height < MAX_PREVIEW_SIZE) {
        source.store(image);
        pendingImage = source;
        // The current time in seconds becomes the new avatarVersion, so the next save sees a
        // changed photo hash.
        avatarVersion = (int) (System.currentTimeMillis() / 1000L);
        avatarView.setImageBitmap(image);
      } else {
        if (previewDialog == null) {
          previewDialog = new AvatarCropDialog(getContext(), R.style.dialog_image_preview);
          previewDialog.setOnDismissListener(new PreviewDismissListener(this, source));
        }
        previewDialog.setBitmap(image);
        previewDialog.show();
      }
    } catch (Exception e) {
      // Any failure while decoding, storing or showing is logged, not thrown.
      EplayLog.logError(e);
    }
  }

  /**
   * On show, works out how far the keyboard reaches past the rows that may stay covered; if it
   * does, the scroll view's bottom margin grows by that amount and the form scrolls by its full
   * row height. On hide, the saved margin is restored. The scroll view's layout params must be
   * RelativeLayout params, or the casts fail.
   */
  void onKeyboardChanged(boolean isShow, int keyboardHeight) {
    if (isShow) {
      boolean isTablet = DeviceUtil.isTablet(getContext());
      int screenHeight = ScreenLayout.getScreenSize().getHeight();
      int dialogHeight = ScreenLayout.getPopupSize().getHeight();
      int hiddenHeight = (screenHeight - dialogHeight) / 2;   // 弹出框上半部分的隐藏高度
      int headerHeight = isTablet ? 0 : ScreenLayout.getLabelSize().getHeight();  //手机版对话框Header高度
      int frameBottomMargin = ((ViewGroup.MarginLayoutParams) formFrame.getLayoutParams()).bottomMargin;
      int frameHeight = formFrame.getHeight();
      int scrollViewBottomMargin = ((ViewGroup.MarginLayoutParams) scrollView.getLayoutParams()).bottomMargin;
      Rect scrollTopRect = new Rect();  //FrameLayout的顶端距离屏幕顶端的距离
      formFrame.getGlobalVisibleRect(scrollTopRect);
      Rect formBottomRect = new Rect();
      scrollView.getGlobalVisibleRect(formBottomRect);
      // scrollTopRect holds formFrame's rect and formBottomRect the scroll view's, so outHeight is
      // the frame top minus the scroll view bottom.
      int outHeight = scrollTopRect.top - formBottomRect.bottom;
      int keyboardHeightNeed;
      // keyboardHeightNeed is the height below the focused field that may stay covered. For the
      // nickname it is five rows plus five dividers, for the phone the email row plus one divider,
      // and for the email nothing. With no edit field focused the method returns without changes.
      if (nicknameInput.hasFocus()) {
        keyboardHeightNeed = agreementRow.getHeight() + communityRuleRow.getHeight() + phoneRow.getHeight() +
            emailRow.getHeight() + sexRow.getHeight() + lastDivider.getHeight() * 5;
      } else if (phoneInput.hasFocus()) {
        keyboardHeightNeed = emailRow.getHeight() + lastDivider.getHeight();
      } else if (emailInput.hasFocus()) {
        keyboardHeightNeed = 0;
      } else {
        // 未知焦点，不处理
        return;
      }
      // halfHeight sums every row and seven dividers and is the scroll distance used when the
      // margin is enlarged.
      int halfHeight = photoRow.getHeight() + nicknameRow.getHeight() + sexRow.getHeight() +
          agreementRow.getHeight() + communityRuleRow.getHeight() + phoneRow.getHeight() +
          emailRow.getHeight() + lastDivider.getHeight() * 7;
      int normalScroll = photoRow.getHeight();
      // Example: keyboard 900, hiddenHeight 100, headerHeight 60, frame margin 20, frame height
      // 400, scroll margin 10, outHeight -300 and need 0 give 900-100-60-20-400-10-300 = 10, so
      // the margin becomes 10. A keyboard of 880 gives -10, and only the photo-row scroll is
      // posted.
      int needScroll = keyboardHeight - hiddenHeight - headerHeight - frameBottomMargin - frameHeight
          - scrollViewBottomMargin + outHeight - keyboardHeightNeed;
      if (needScroll > 0) {  // 键盘可以挡住当前可点击的控件时才滚动
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
        // The old margin is kept before being replaced so the hide branch can put it back.
        savedBottomMargin = params.bottomMargin;
        params.bottomMargin = needScroll;
        scrollView.setLayoutParams(params);
        // Posted so the scroll runs on a later pass of the message loop, after the new layout
        // params were set.
        post(new ScrollToFitRunnable(this, halfHeight));
      } else {
        post(new ScrollToRestoreRunnable(this, normalScroll));
      }
    } else {
      RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
      // A saved margin of 0 counts as nothing to restore.
      if (savedBottomMargin != 0) {
        params.bottomMargin = savedBottomMargin;
        scrollView.setLayoutParams(params);
      }
    }
  }

  /**
   * The getters return trimmed text, so leading and trailing whitespace reaches neither validation
   * nor the profile.
   */
  private String getEmail() {
    return emailInput.getText().toString().trim();
  }

  private String getNickname() {
    return nicknameInput.getText().toString().trim();
  }

  private String getPhone() {
    return phoneInput.getText().toString().trim();
  }

  /**
   * Maps the checked button to a sex value: radio1 gives 0, and any other id, including no
   * selection, gives 1.
   */
  private UserSex getSex() {
    UserSex sex;
    int sexValue;
    int checkedId = sexGroup.getCheckedRadioButtonId();
    if (checkedId == R.id.radio1) {
      sexValue = 0;
    } else {
      sexValue = 1;
    }
    sex = new UserSex(sexValue);
    return sex;
  }

  @Override
  public void OnMessageReceived(int requestId, Message2 response) {
    super.OnMessageReceived(requestId, response);
    switch (requestId) {
      case 11:
        ResponseMessage msg = (ResponseMessage) response;
        if (msg.status == 0) {
          AccountStore.updateProfile(profile);
          showToastRes(R.string.etoast_user_info_revise_success);
          reload();
        }
        break;
    }
  }

  @Override
  protected void onAttachedToWindow() {
    // Sends the screen title to the presenter and starts keyboard reports; onDetachedFromWindow
    // removes the registration.
    String title = getErrorText(R.string.etext_title_info_edit);
    presenter.onEvent(TITLE_CODE, title);
    EPlayManager.getInstance().addLayoutListener(keyboardListener);
    super.onAttachedToWindow();
  }

  @Override
  public void onClick(View v) {
    // Fields are checked in the order nickname, phone, email; the first invalid one shows its
    // toast and ends the save before any request. A field whose edit switch is off is sent as
    // null, as a default UserSex or as photo hash 0.
    if (v.getId() == R.id.saveUserInfoBtn) {
      // 检查基本信息正确性
      if(EPlayManager.getInstance().getConfiguration().disableUserNameModify){
        profile.nickname = null;
      }else{
        String nickname = getNickname();
        if (!SelfInfo.isValidNickname(nickname)) {
          showToastRes(R.string.etoast_user_info_invalid_name);
          return;
        }
        profile.nickname = nickname;
      }
      if(EPlayManager.getInstance().getConfiguration().disablePhoneModify){
        profile.phoneNumber = null;
      }else{
        String phoneNumber = getPhone();
        if (!SelfInfo.isValidPhone(phoneNumber)) {
          showToastRes(R.string.etoast_user_info_invalid_phone);
          return;
        }
        profile.phoneNumber = phoneNumber;
      }
      if(EPlayManager.getInstance().getConfiguration().disableEmailModify){
        profile.email = null;
      }else{
        String email = getEmail();
        if (!SelfInfo.isValidEmail(email)) {
          showToastRes(R.string.etoast_user_info_invalid_email);
          return;
        }
        profile.email = email;
      }
      if(EPlayManager.getInstance().getConfiguration().disableSexModify){
        profile.sex = new UserSex();
      }else{
        profile.sex = getSex();
      }
      if(EPlayManager.getInstance().getConfiguration().disablePhotoModify) {
        profile.photoHash = 0;
      }else{
        profile.photoHash = avatarVersion;
      }
      // 上传头像部分
      if (!profile.isComplete()) {
        ContentActions.showProfileIncomplete();
      } else {
        // showSending runs before either path. Without a photo change avatarUrl is cleared and the
        // request goes out now. Otherwise the uploader, created once and reused, uploads
        // pendingImage, and UploadResultCallback sends the request.
        showSending();
        if (!profile.isPhotoChanged()) {
          profile.avatarUrl = null;
          UpdateProfileRequest req = new UpdateProfileRequest(profile);
          sendRequest(req);
        } else {
          if (imageUploader == null) {
            imageUploader = new ImageUploader(getContext(), new UploadResultCallback(this));
          }
          imageUploader.uploadImage(pendingImage);
        }
      }
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    // Cancels any upload still running and stops keyboard reports as the view leaves the window.
    if (imageUploader != null) {
      imageUploader.cancel();
    }
    EPlayManager.getInstance().removeLayoutListener(keyboardListener);
    super.onDetachedFromWindow();
  }


}
