/*
 * Public SDK entry points that turn caller calls into server requests and report outcomes to an
 * EPlaySDKListener as a JSON string with OpCode, ErrCode and ErrMsg, plus Content on success. Each
 * request method first passes checkLoggedIn, and all but sendQuadRequest and getUserInfo also pass
 * checkReady. Each then sends through the MessageDispatcher singleton with a RankMessageHandler
 * carrying the op code, and any thrown exception becomes error 1000. Profile updates may first
 * hash a photo and upload it through ImageLoadCallback and UploadCallback before the
 * UpdateProfileRequest goes out. The three subscribe methods keep maps by context id and register
 * or unregister their entries with EPlayManager or the dispatcher.
 */
package com.netease.eplay.api;

import android.net.Uri;

import com.netease.eplay.data.AccountStore;
import com.netease.eplay.content.Friend;
import com.netease.eplay.content.RecordInfo;
import com.netease.eplay.content.UserInfo;
import com.netease.eplay.content.UserSex;
import com.netease.eplay.errordesc.EplayErrorCode;
import com.netease.eplay.image.loader.ImageLoader;
import com.netease.eplay.image.upload.ImageUploader;
import com.netease.eplay.network.InfoRequest;
import com.netease.eplay.network.NotificationsRequest;
import com.netease.eplay.network.RankBeginRequest;
import com.netease.eplay.network.RankRangeRequest;
import com.netease.eplay.network.ScoreRequest;
import com.netease.eplay.network.UpdateProfileRequest;
import com.netease.eplay.network.UserInfoRequest;
import com.netease.eplay.open.EPlaySDKListener;
import com.netease.eplay.util.CryptoUtil;
import com.netease.eplay.util.ResourceUtil;
import com.netease.eplay.util.TextLengthUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EPlayApi {
	/**
	 * Created eagerly as a singleton, so every caller shares the same listener maps.
	 */
	private static EPlayApi instance = new EPlayApi();
	/**
	 * Subscriptions are keyed by a caller-chosen context id, with at most one per id in each map.
	 * EPlayManager.destroy empties friendListeners, as MessageDispatcher.release drops their
	 * registrations.
	 */
	HashMap friendListeners = new HashMap();
	/**
	 * Context id to the ShowListener made by subscribeMessages.
	 */
	private HashMap messageListeners = new HashMap();
	/**
	 * Context id to the DismissListener made by subscribeNotices.
	 */
	private HashMap noticeListeners = new HashMap();

	private EPlayApi() {
	}

	public static EPlayApi getInstance() {
		return instance;
	}

    /**
     * Each OP_ value is echoed as the OpCode of the JSON sent back, so a caller can tell which
     * call a reply answers.
     */
    private static final int OP_SELF_INFO = 1;

	/**
	 * Uses the literal 1, the same value as OP_SELF_INFO. The user id comes from AccountStore, and
	 * any exception while reading it ends in error 1000.
	 */
	public void getSelfInfo(EPlaySDKListener listener) {
		if (checkLoggedIn(1, listener)) {
			if (checkReady(1, listener)) {
				try {
					UserInfoRequest request = new UserInfoRequest(AccountStore.getSelfInfo().userId);
					MessageDispatcher.getInstance().send(request, new RankMessageHandler(this, 1, listener));
				} catch (Exception e) {
					listener.onGetMessage(buildFatalErrorResponse(1, e.getMessage()));
				}
			}
		}
	}

    private static final int OP_QUAD_REQUEST = 5;

	/**
	 * Unlike sendTriRequest this skips checkReady, so only the checkLoggedIn conditions must hold.
	 */
	public void sendQuadRequest(int rankId, int ordered, int length, int offset, EPlaySDKListener listener) {
		if (checkLoggedIn(OP_QUAD_REQUEST, listener)) {
			try {
				RankBeginRequest request = new RankBeginRequest(rankId, ordered, length, offset);
				MessageDispatcher.getInstance().send(request, new RankMessageHandler(this, OP_QUAD_REQUEST, listener));
			} catch (Exception e) {
				listener.onGetMessage(buildFatalErrorResponse(OP_QUAD_REQUEST, e.getMessage()));
			}
		}
	}

    private static final int OP_TRI_REQUEST = 6;

	public void sendTriRequest(int rankId, int length, int offset, EPlaySDKListener listener) {
		if (checkLoggedIn(OP_TRI_REQUEST, listener)) {
			if (checkReady(OP_TRI_REQUEST, listener)) {
				try {
					RankRangeRequest request = new RankRangeRequest(rankId, length, offset);
					MessageDispatcher.getInstance().send(request, new RankMessageHandler(this, OP_TRI_REQUEST, listener));
				} catch (Exception e) {
					listener.onGetMessage(buildFatalErrorResponse(OP_TRI_REQUEST, e.getMessage()));
				}
			}
		}
	}

    private static final int OP_USER_INFO = 2;

	/**
	 * Like sendQuadRequest, this needs only checkLoggedIn, not checkReady.
	 */
	public void getUserInfo(int userId, EPlaySDKListener listener) {
		if (checkLoggedIn(OP_USER_INFO, listener)) {
			try {
				UserInfoRequest request = new UserInfoRequest(userId);
				MessageDispatcher.getInstance().send(request, new RankMessageHandler(this, OP_USER_INFO, listener));
			} catch (Exception e) {
				listener.onGetMessage(buildFatalErrorResponse(OP_USER_INFO, e.getMessage()));
			}
		}
	}

    private static final int OP_FRIEND_TRI_REQUEST = 7;

	public void sendFriendTriRequest(int rankId, int score, int ordered, EPlaySDKListener listener) {
		if (checkLoggedIn(OP_FRIEND_TRI_REQUEST, listener)) {
			if (checkReady(OP_FRIEND_TRI_REQUEST, listener)) {
				try {
					ScoreRequest request = new ScoreRequest(rankId, score, ordered);
					MessageDispatcher.getInstance().send(request, new RankMessageHandler(this, OP_FRIEND_TRI_REQUEST, listener));
				} catch (Exception e) {
					listener.onGetMessage(buildFatalErrorResponse(OP_FRIEND_TRI_REQUEST, e.getMessage()));
				}
			}
		}
	}

    static final int OP_UPDATE_USER = 3;

	/**
	 * Shared by updateProfile and ImageLoadCallback. UploadCallback sends the profile update once
	 * the upload returns a URL, or reports the upload failure.
	 */
	ImageUploader buildUploadTask(final RecordInfo recordInfo, EPlaySDKListener listener) {
		return new ImageUploader(ResourceUtil.getContext(), new UploadCallback(this, recordInfo, listener));
	}

	/**
	 * A null name or photo is taken as empty, and an empty photo skips all photo handling. The
	 * final step is always one of three: upload the photo, echo the record back with no server
	 * call, or send an UpdateProfileRequest.
	 */
	public void updateProfile(String nickName, String photo, int sex, EPlaySDKListener listener) {
		if (checkLoggedIn(OP_UPDATE_USER, listener)) {
			if (checkReady(OP_UPDATE_USER, listener)) {
				try {
					if (nickName == null) {
						nickName = "";
					}
					if (photo == null) {
						photo = "";
					}

					RecordInfo record = new RecordInfo();
					record.rawName = nickName;
					// the displayed name is cut to 14 units
					if (TextLengthUtil.byteLength(nickName) > 14) {
						record.nickname = TextLengthUtil.truncate(nickName, 14).toString();
					} else {
						record.nickname = nickName;
					}
					record.sex = new UserSex(sex);
					if (photo.length() != 0) {
						Uri uri = Uri.parse(photo);
						if (uri.getScheme() == null) {
							uri = Uri.parse("file://" + photo);
						}
						String scheme = uri.getScheme();
						// Only the exact schemes file and http are accepted; https, content or an
						// upper-case HTTP get CODE_PHOTO_INVALID.
						if (scheme.equals("file")) {
							if (new File(uri.getPath()).exists()) {
								// The hash of the file's content is stored before isPhotoChanged
								// is asked. A changed photo is uploaded. Otherwise, with neither
								// name nor sex changed, the record is echoed back; with either
								// changed, the update request is sent.
								record.photoHash = CryptoUtil.hashString(CryptoUtil.md5File(uri));
								if (record.isPhotoChanged()) {
									buildUploadTask(record, listener).uploadFile(uri);
								} else if (!record.isNameChanged() && !record.isSexChanged()) {
									listener.onGetMessage(buildUserResponse(OP_UPDATE_USER, record));
								} else {
									UpdateProfileRequest request = new UpdateProfileRequest(record);
									MessageDispatcher.getInstance().send(request, new RankMessageHandler(this, OP_UPDATE_USER, listener, record));
								}
							} else {
								listener.onGetMessage(buildErrorResponse(OP_UPDATE_USER, EplayErrorCode.CODE_PHOTO_INVALID));
							}
						} else if (scheme.equals("http")) {
							// Remote photos are downloaded first; ImageLoadCallback hashes the
							// bitmap and makes the same three-way choice as the file branch.
							ImageLoader.load(15, uri.toString(), new ImageLoadCallback(this, record, listener));
						} else {
							listener.onGetMessage(buildErrorResponse(OP_UPDATE_USER, EplayErrorCode.CODE_PHOTO_INVALID));
						}
					} else if (!record.isNameChanged() && !record.isSexChanged()) {
						listener.onGetMessage(buildUserResponse(OP_UPDATE_USER, record));
					} else {
						UpdateProfileRequest request = new UpdateProfileRequest(record);
						MessageDispatcher.getInstance().send(request, new RankMessageHandler(this, OP_UPDATE_USER, listener, record));
					}
				} catch (Exception e) {
					listener.onGetMessage(buildFatalErrorResponse(OP_UPDATE_USER, e.getMessage()));
				}
			}
		}
	}

    private static final int OP_FETCH_NOTICES = 9;

	public void fetchNotifications(final EPlaySDKListener listener) {
		if (checkLoggedIn(OP_FETCH_NOTICES, listener)) {
			if (checkReady(OP_FETCH_NOTICES, listener)) {
				try {
					NotificationsRequest request = new NotificationsRequest();
					MessageDispatcher.getInstance().send(request, new RankMessageHandler(this, OP_FETCH_NOTICES, listener));
				} catch (Exception e) {
					listener.onGetMessage(buildFatalErrorResponse(OP_FETCH_NOTICES, e.getMessage()));
				}
			}
		}
	}

    private static final int OP_SUBSCRIBE_MESSAGES = 10;

	/**
	 * Ignored without any report unless the manager is enabled and initialized and contextId is
	 * non-null; no login is needed. A non-null listener replaces any earlier one for the same id,
	 * and a null listener unsubscribes it.
	 */
	public void subscribeMessages(String contextId, final EPlaySDKListener listener) {
		if (EPlayManager.getInstance().isEnabled() && EPlayManager.getInstance().isInitialized() && contextId != null) {
			if (listener != null) {
				ShowListener msgListener = (ShowListener) messageListeners.get(contextId);
				if (msgListener != null) {
					EPlayManager.getInstance().removeShowListener(msgListener);
					messageListeners.remove(contextId);
				}
				msgListener = new ShowListener(this, listener);
				EPlayManager.getInstance().addShowListener(msgListener);
				messageListeners.put(contextId, msgListener);
			} else {
				ShowListener msgListener = (ShowListener) messageListeners.get(contextId);
				if (msgListener != null) {
					EPlayManager.getInstance().removeShowListener(msgListener);
					messageListeners.remove(contextId);
				}
			}
		}
	}

    private static final int OP_SUBSCRIBE_NOTICES = 11;

	/**
	 * Same replace-or-remove rule as subscribeMessages, but with a DismissListener added to
	 * EPlayManager's dismiss listeners.
	 */
	public void subscribeNotices(String contextId, final EPlaySDKListener listener) {
		if (EPlayManager.getInstance().isEnabled() && EPlayManager.getInstance().isInitialized() && contextId != null) {
			if (listener != null) {
				DismissListener msgListener = (DismissListener) noticeListeners.get(contextId);
				if (msgListener != null) {
					EPlayManager.getInstance().removeDismissListener(msgListener);
					noticeListeners.remove(contextId);
				}
				msgListener = new DismissListener(this, listener);
				EPlayManager.getInstance().addDismissListener(msgListener);
				noticeListeners.put(contextId, msgListener);
			} else {
				DismissListener msgListener = (DismissListener) noticeListeners.get(contextId);
				if (msgListener != null) {
					EPlayManager.getInstance().removeDismissListener(msgListener);
					noticeListeners.remove(contextId);
				}
			}
		}
	}

    private static final int OP_SEARCH_USERS = 8;

	public void searchUsers(String nickName, EPlaySDKListener listener) {
		if (checkLoggedIn(OP_SEARCH_USERS, listener)) {
			if (checkReady(OP_SEARCH_USERS, listener)) {
				try {
					// A null nickname is sent as an empty search string.
					if (nickName == null) {
						nickName = "";
					}

					InfoRequest request = new InfoRequest(nickName);
					MessageDispatcher.getInstance().send(request, new RankMessageHandler(this, OP_SEARCH_USERS, listener));
				} catch (Exception e) {
					listener.onGetMessage(buildFatalErrorResponse(OP_SEARCH_USERS, e.getMessage()));
				}
			}
		}
	}

    private static final int OP_SUBSCRIBE_FRIENDS = 4;

	/**
	 * Unlike the other subscriptions, a second call with the same id keeps the first handler and
	 * drops the new listener. The handler is registered for dispatcher op codes 22 and 100, and
	 * unsubscribing removes it from every op code.
	 */
	public void subscribeFriendEvents(String contextId, final EPlaySDKListener listener) {
		if (EPlayManager.getInstance().isEnabled() && EPlayManager.getInstance().isInitialized() && contextId != null) {
			if (listener != null) {
				RankMessageHandler friendListener = (RankMessageHandler) friendListeners.get(contextId);
				if (friendListener == null) {
					friendListener = new RankMessageHandler(this, OP_SUBSCRIBE_FRIENDS, listener);
					MessageDispatcher.getInstance().addListener(22, friendListener);
					MessageDispatcher.getInstance().addListener(100, friendListener);
					friendListeners.put(contextId, friendListener);
				}
			} else {
				RankMessageHandler friendListener = (RankMessageHandler) friendListeners.get(contextId);
				if (friendListener != null) {
					MessageDispatcher.getInstance().removeListenerFromAll(friendListener);
					friendListeners.remove(contextId);
				}
			}
		}
	}

    private static final int OP_CHECK_READY = 1;

	/**
	 * Returns false and reports nothing when the listener is null; otherwise a login manager that
	 * is not logged in yields CODE_USER_NOT_LOGGED. Callers run it only after checkLoggedIn
	 * passed, so a caller sees at most one of these errors.
	 */
	private boolean checkReady(int opCode, EPlaySDKListener listener) {
		boolean result = false;
		if (listener != null) {
			try {
				if (!LoginManager.getInstance().isLoggedIn()) {
					listener.onGetMessage(buildErrorResponse(opCode, EplayErrorCode.CODE_USER_NOT_LOGGED));
				} else {
					result = true;
				}
			} catch (Exception e) {
				listener.onGetMessage(buildFatalErrorResponse(opCode, e.getMessage()));
			}
		}
		return result;
	}

    private static final int OP_CHECK_LOGGED_IN = 2;

	/**
	 * Tests enabled, initialized and session ready in that order, and reports only the first that
	 * fails. For example, a manager that is both disabled and uninitialized gives
	 * CODE_NOT_ENABLED. A null listener yields false, so every request method does nothing without
	 * a listener.
	 */
	private boolean checkLoggedIn(int opCode, EPlaySDKListener listener) {
		boolean result = false;
		if (listener != null) {
			try {
				if (!EPlayManager.getInstance().isEnabled()) {
					listener.onGetMessage(buildErrorResponse(opCode, EplayErrorCode.CODE_NOT_ENABLED));
				} else if (!EPlayManager.getInstance().isInitialized()) {
					listener.onGetMessage(buildErrorResponse(opCode, EplayErrorCode.CODE_NOT_INIT));
				} else if (!EPlayManager.getInstance().isSessionReady()) {
					listener.onGetMessage(buildErrorResponse(opCode, EplayErrorCode.CODE_NOT_LOGIN));
				} else {
					result = true;
				}
			} catch (Exception e) {
				listener.onGetMessage(buildFatalErrorResponse(opCode, e.getMessage()));
			}
		}
		return result;
	}

    private static final String KEY_OP_CODE = "OpCode";

    private static final String KEY_CONTENT = "Content";

    private static final String KEY_ERR_CODE = "ErrCode";
    private static final String KEY_ERR_MSG = "ErrMsg";

	/**
	 * buildJsonPayload, buildStringResponse, buildParsedResponse, buildRawResponse and
	 * buildJsonResponse all parse the text as one JSON object and wrap it the same way. Text that
	 * is not an object, such as a top-level array, throws JSONException.
	 */
	final String buildJsonPayload(int opCode, String fullResponseJson) throws JSONException {
		return buildObjectResponse(opCode, new JSONObject(fullResponseJson));
	}

	/**
	 * Never throws. It uses code 1000 with the detail added to that code's message, and if
	 * building the JSON fails it returns the plain text Fatal exception instead of JSON.
	 */
	final String buildFatalErrorResponse(int opCode, String detail) {
		String error = EplayErrorCode.getErrorMessageWithDetail(1000, detail);
		JSONObject result = new JSONObject();
		try {
			result.put(KEY_OP_CODE, opCode);
			result.put(KEY_ERR_CODE, 1000);
			result.put(KEY_ERR_MSG, error);
		} catch (JSONException e) {
			return "Fatal exception";
		}

		return result.toString();
	}

	/**
	 * Same shape as the fatal reply, but with the given code and its standard message. Unlike
	 * buildFatalErrorResponse, it passes a JSONException on to the caller.
	 */
	String buildErrorResponse(int opCode, int reason) throws JSONException {
		String error = EplayErrorCode.getErrorMessage(reason);
		JSONObject result = new JSONObject();
		result.put(KEY_OP_CODE, opCode);
		result.put(KEY_ERR_CODE, reason);
		result.put(KEY_ERR_MSG, error);
		return result.toString();
	}

	/**
	 * Echoes the record as Content. Photo is the record's avatarUrl, which is set only when an
	 * upload has succeeded.
	 */
	String buildUserResponse(int opCode, RecordInfo recordInfo) throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("Photo", recordInfo.avatarUrl);
        obj.put("Name", recordInfo.nickname);
		obj.put("Sex", recordInfo.sex.getValue());
		return buildObjectResponse(opCode, obj);
	}

	final String buildUserInfoResponse(int opCode, UserInfo userInfo, String localPath) throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("ID", userInfo.userId);
		obj.put("Photo", userInfo.avatarUrl);
		// A null localPath leaves PhotoPath out, since JSONObject.put with a null value removes
		// the key.
		obj.put("PhotoPath", localPath);
		obj.put("Name", userInfo.nickname);
		obj.put("Sex", userInfo.sex.getValue());
		obj.put("PostCount", userInfo.talkCount);
        obj.put("LikedCount", userInfo.likedCount);
        return buildObjectResponse(opCode, obj);
    }

    String buildOpResponse(int opCode) throws JSONException {
        return buildObjectResponse(opCode, new JSONObject());
    }

	/**
	 * Content holds only the Type field.
	 */
	String buildResponseWithType(int opCode, int type) throws JSONException {
		JSONObject object = new JSONObject();
		object.put("Type", type);
		return buildObjectResponse(opCode, object);
	}

	String buildEmptyResponse(int opCode) throws JSONException {
		return buildObjectResponse(opCode, new JSONObject());
	}

	String buildStringResponse(int opCode, String info) throws JSONException {
		return buildObjectResponse(opCode, new JSONObject(info));
	}

	String buildParsedResponse(int opCode, String jsonText) throws JSONException {
		return buildObjectResponse(opCode, new JSONObject(jsonText));
	}

	String buildRawResponse(int opCode, String jsonText) throws JSONException {
		return buildObjectResponse(opCode, new JSONObject(jsonText));
	}

	/**
	 * Every success reply has this shape: ErrCode 0, an empty ErrMsg and the payload under
	 * Content. For op 3 it holds OpCode 3, ErrCode 0, ErrMsg "" and the Content object.
	 */
	private String buildObjectResponse(int opCode, Object obj) throws JSONException {
		JSONObject result = new JSONObject();
		result.put(KEY_OP_CODE, opCode);
		result.put(KEY_ERR_CODE, 0);
		result.put(KEY_ERR_MSG, "");
		result.put(KEY_CONTENT, obj);
		return result.toString();
	}
	String buildJsonResponse(int opCode, String jsonText) throws JSONException {
		return buildObjectResponse(opCode, new JSONObject(jsonText));
	}

    /**
     * IDs go out as strings, not numbers, and an empty list yields an empty Content array.
     */
    String buildFriendListResponse(int opCode, ArrayList data) throws JSONException {
        JSONArray arrayObj = new JSONArray();

        for(int i=0; i < data.size(); i++) {
            JSONObject obj = new JSONObject();
            Friend item = (Friend) data.get(i);
            String id = String.valueOf(item.userId);
            String nickname = item.nickname;
            obj.put("ID", id);
            obj.put("Name", nickname);
            arrayObj.put(obj);
        }
        return buildObjectResponse(opCode, arrayObj);
    }
}
