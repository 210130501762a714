/*
 * Turns the outcome of one network request into response strings for an EPlaySDKListener, choosing
 * a builder on EPlayApi by message code. Successful replies arrive in OnMessageReceived, whose
 * switch casts msg to the response class that matches each code. Receive and send failures are
 * mapped to EplayErrorCode values and reported through buildErrorResponse, so every failure
 * reaches the listener. requestType goes into every builder call, and extra carries a RecordInfo
 * only for the code 11 path. A null listener makes all three callbacks return without building
 * anything.
 */
package com.netease.eplay.api;

import com.netease.eplay.content.RecordInfo;
import com.netease.eplay.content.UserInfo;
import com.netease.eplay.messages.ListResponse;
import com.netease.eplay.messages.Message2;
import com.netease.eplay.messages.RankBeginResponse;
import com.netease.eplay.messages.RankRangeResponse;
import com.netease.eplay.messages.ScoreResponse;
import com.netease.eplay.messages.UserSearchResponse;
import com.netease.eplay.messages.NotificationsResponse;
import com.netease.eplay.messages.ResponseMessage;
import com.netease.eplay.messages.TypeResponse;
import com.netease.eplay.messages.UserInfoResponse;
import com.netease.eplay.open.EPlaySDKListener;
import com.netease.eplay.callback.MessageCallback;
import com.netease.eplay.errordesc.EplayErrorCode;
import com.netease.eplay.errordesc.RecvError;
import com.netease.eplay.errordesc.SendError;
import com.netease.eplay.network.Request;
import com.netease.eplay.image.loader.ImageLoader;
import com.netease.eplay.data.AccountStore;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Forwards the server's responses for one request to the SDK listener.
 */
class RankMessageHandler implements MessageCallback {
    /**
     * Formats every string delivered to the listener.
     */
    final EPlayApi handler;
    /**
     * Passed unchanged to each builder; it is separate from the message code that
     * OnMessageReceived switches on.
     */
    int requestType;
    EPlaySDKListener listener;
    /**
     * Set only by the four-argument constructor and null otherwise, which makes the code 11 branch
     * send nothing.
     */
    private Object extra;

    RankMessageHandler(EPlayApi handler, int requestType,
                       EPlaySDKListener listener) {
        this.handler = handler;
        this.requestType = requestType;
        this.listener = listener;
    }

    RankMessageHandler(EPlayApi handler, int requestType,
                       EPlaySDKListener listener, Object extra) {
        this.handler = handler;
        this.requestType = requestType;
        this.listener = listener;
        this.extra = extra;
    }

    @Override
    public void OnMessageReceived(int code, Message2 msg) throws
                                                                JSONException {
        // Checked first, so no builder runs and no image load starts when nobody would receive the
        // result.
        if (listener == null) {
            return;
        }
        switch (code) {
            case 11:
                // Code 11 acts only on status 0 with a RecordInfo extra. For example, nickname "a"
                // with rawName "a" yields a user response, while nickname "a" with rawName "b"
                // yields error 32.
                if (((ResponseMessage) msg).status == 0 &&
                        extra instanceof RecordInfo) {
                    RecordInfo recordInfo = (RecordInfo) extra;
                    // The profile is stored before the nickname comparison, so it is updated even
                    // when the listener is told error 32.
                    AccountStore.updateProfile(recordInfo);
                    if (recordInfo.nickname.equals(recordInfo.rawName)) {
                        listener.onGetMessage(handler.buildUserResponse(
                                requestType, recordInfo));
                    } else {
                        listener.onGetMessage(handler.buildErrorResponse(
                                requestType, 32));
                    }
                }
                break;
            case 18:
                UserInfoResponse userInfoResponse = (UserInfoResponse) msg;
                // A nonzero result sends nothing to the listener.
                if (userInfoResponse.result == 0) {
                    final UserInfo userInfo = userInfoResponse.user;
                    // A successful result that carries no user is reported as error 21.
                    if (userInfo == null) {
                        listener.onGetMessage(handler.buildErrorResponse(
                                requestType, 21));
                    } else {
                        // With a non-empty avatar URL, delivery is deferred: ImageLoader later
                        // calls an ImageMessageCallback built from this handler and the user, so
                        // nothing is sent here. Otherwise the user info goes out at once with an
                        // empty string as the third argument.
                        if (userInfo.avatarUrl != null && !userInfo.avatarUrl.isEmpty()) {
                            ImageLoader.load(1,
                                    userInfo.avatarUrl,
                                    new ImageMessageCallback(this,
                                            userInfo));
                        } else {
                            listener.onGetMessage(
                                    handler.buildUserInfoResponse(
                                    requestType, userInfo, ""));
                        }
                    }
                }
                break;
            case 22:
                // Codes 22 and 100 are suppressed while EPlayManager reports a dialog showing; the
                // method returns before any builder runs.
                if (EPlayManager.getInstance().isDialogShowing()) {
                    return;
                }
                // Code 22 always sends type 1, whereas code 100 sends type 2 and only when the
                // message's own type is 1.
                String logoutResponse = handler.buildResponseWithType(
                        requestType, 1);
                listener.onGetMessage(logoutResponse);
                break;
            case 93:
                // Codes 93, 94, 95, 97 and 98 follow one pattern: cast to their own response
                // class, read getContent, and pass it to a different builder. Null content sends
                // nothing.
                String textRespond = ((RankBeginResponse)msg).getContent();
                if (textRespond != null) {
                    listener.onGetMessage(handler.buildStringResponse(
                            requestType, textRespond));
                }
                break;
            case 94:
                String jsonRespond = ((RankRangeResponse)msg).getContent();
                if (jsonRespond != null) {
                    listener.onGetMessage(handler.buildJsonResponse(
                        requestType, jsonRespond));
                }
                break;
            case 95:
                String arrayRespond = ((ScoreResponse)msg).getContent();
                if (arrayRespond != null ) {
                    listener.onGetMessage(handler.buildRawResponse(
                            requestType, arrayRespond));
                }
                break;
            case 97:
                String parsedString = ((UserSearchResponse)msg).getContent();
                if (parsedString != null) {
                    listener.onGetMessage(
                            handler.buildParsedResponse(requestType,
                                parsedString));
                }
                break;
            case 98:
                String pairRespond = ((NotificationsResponse)msg).getContent();
                if (pairRespond != null) {
                    listener.onGetMessage(handler.buildJsonPayload(
                            requestType, pairRespond));
                }
                break;
            case 30:
                // A null list for code 30 is not skipped the way null content is; it is reported
                // as CODE_UNKNOWN.
                ArrayList users = ((ListResponse) msg).items;
                if (users != null) {
                    listener.onGetMessage(handler.buildFriendListResponse(
                            requestType, users));
                } else {
                    listener.onGetMessage(handler.buildErrorResponse(
                            requestType, EplayErrorCode.CODE_UNKNOWN));
                }
                break;
            case 100:
                if (EPlayManager.getInstance().isDialogShowing()) {
                    return;
                }
                TypeResponse loginNotifyMsg = (TypeResponse) msg;
                if (loginNotifyMsg.type == 1) {
                    String loginResponse = handler.buildResponseWithType(
                            requestType, 2);
                    listener.onGetMessage(loginResponse);
                }
                break;
            // Any other code is ignored and the listener hears nothing.
            default:
                break;
        }
    }

    @Override
    public void OnMessageRecvFailed(Request req, RecvError error)
            throws JSONException {
        if (listener == null) {
            return;
        }
        // Four receive errors map to their matching EplayErrorCode; any other error becomes
        // CODE_UNKNOWN.
        switch (error.getCode()) {
            case RecvError.NICKNAME_TAKEN:
                listener.onGetMessage(handler.buildErrorResponse(
                        requestType, EplayErrorCode.CODE_NICKNAME_TAKEN));
                break;
            case RecvError.USER_NOT_EXIST:
                listener.onGetMessage(handler.buildErrorResponse(
                        requestType, EplayErrorCode.CODE_USER_NOT_EXIST));
                break;
            case RecvError.NICKNAME_TOO_LONG:
                listener.onGetMessage(handler.buildErrorResponse(
                        requestType, EplayErrorCode.CODE_NICKNAME_TOO_LONG));
                break;
            case RecvError.DIRTY_NICKNAME:
                listener.onGetMessage(handler.buildErrorResponse(
                        requestType, EplayErrorCode.CODE_DIRTY_NICKNAME));
                break;
            default:
                listener.onGetMessage(handler.buildErrorResponse(
                        requestType, EplayErrorCode.CODE_UNKNOWN));
                break;
        }
    }

    @Override
    public void OnMessageSendFailed(Request req, SendError error)
            throws JSONException {
        if (listener == null) {
            return;
        }
        // Send errors 3, 4 and 5 map to network-unavailable, connect-failed and login-failed.
        // Errors 10 and 11 both become CODE_RECV_TIMEOUT, and anything else becomes CODE_UNKNOWN.
        switch (error.getCode()) {
            case 3:
                listener.onGetMessage(handler.buildErrorResponse(
                        requestType, EplayErrorCode.CODE_NETWORK_UNAVAILABLE));
                break;
            case 4:
                listener.onGetMessage(handler.buildErrorResponse(
                        requestType, EplayErrorCode.CODE_CONNECT_FAILED));
                break;
            case 5:
                listener.onGetMessage(handler.buildErrorResponse(
                        requestType, EplayErrorCode.CODE_LOGIN_FAILED));
                break;
            case 10:
                listener.onGetMessage(handler.buildErrorResponse(
                        requestType, EplayErrorCode.CODE_RECV_TIMEOUT));
                break;
            case 11:
                listener.onGetMessage(handler.buildErrorResponse(
                        requestType, EplayErrorCode.CODE_RECV_TIMEOUT));
                break;
            default:
                listener.onGetMessage(handler.buildErrorResponse(
                        requestType, EplayErrorCode.CODE_UNKNOWN));
        }
    }
}
