package com.netease.eplay.messages;

import com.netease.eplay.api.EplayLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of every gateway reply. A reply has the type of the request it answers.
 */
public abstract class Message2 {

    /**
     * An error reply has the request's type, and its JSON holds a nonzero "ErrCode", the form
     * ClientHandler reads. The reply is still built as the class of its type, so handlers that
     * cast it by type keep working.
     */
    static final String ERROR_CODE_KEY = "ErrCode";

    /** The raw JSON of the reply. */
    private String content;
    private int errorCode;

    public abstract int getType();

    public String getContent() {
        return content;
    }

    public boolean isError() {
        return errorCode != 0;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * The type of the request an error reply answers, which is the reply's own type.
     */
    public int getRequestOpCode() {
        return getType();
    }

    /**
     * Builds the reply class for type from its JSON. Returns null for a type with no reply class,
     * and the decoder then drops the reply. The sequence id is only logged by the decoder.
     */
    public static Message2 create(int type, int seq, String json) {
        Message2 message;
        switch (type) {
            case 10: message = new SelfInfoResponse(json); break;
            case 11: message = new ResponseMessage(json); break;
            case 12: message = new ThemeIdResponse(json); break;
            case 13: message = new ThemeListResponse(json); break;
            case 14: message = new IdResponse(json); break;
            case 15: message = new PostContentMessage(json); break;
            case 16: message = new ResultResponse(json); break;
            case 17: message = new ResultCodeResponse(json); break;
            case 18: message = new UserInfoResponse(json); break;
            case 19: message = new TalkListResponse(json); break;
            case 20: message = new UserLikeListResponse(json); break;
            case 21: message = new AddFriendResult(json); break;
            case 22: message = new FriendNotice(json); break;
            case 23: message = new FriendOperationMessage(json); break;
            case 24: message = new FriendUpdate(json); break;
            case 29: message = new RecommendListResponse(json); break;
            case 30: message = new ListResponse(json); break;
            case 31: message = new FriendSearchResult(json); break;
            case 33: message = new BtqPostListMessage(json); break;
            case 34: message = new BtqThemeCountResponse(json); break;
            case 40: message = new ThemeCountResponse(json); break;
            case 41: message = new HomePageResponse(json); break;
            case 42: message = new ErrorDescResponse(json); break;
            case 43: message = new DeleteReplyMessage(json); break;
            case 45: message = new RankListResponse(json); break;
            case 47: message = new ThemeTypeListResponse(json); break;
            case 48: message = new UserInfoMessage(json); break;
            case 71: message = new CrossPromotionResponse(json); break;
            case 93: message = new RankBeginResponse(json); break;
            case 94: message = new RankRangeResponse(json); break;
            case 95: message = new ScoreResponse(json); break;
            case 97: message = new UserSearchResponse(json); break;
            case 98: message = new NotificationsResponse(json); break;
            case 99: message = new ReplyDynamicListResponse(json); break;
            case 100: message = new TypeResponse(json); break;
            case 101: message = new DynamicInfoNumResponse(json); break;
            case 501: message = new FromGameThemeResponse(json); break;
            case 502: message = new FromGameIdResponse(json); break;
            case 503: message = new GlobalThemeListResponse(json); break;
            case 504: message = new GlobalThemeDetailResponse(json); break;
            case 505: message = new GlobalResultResponse(json); break;
            case 506: message = new GlobalThemeTypeListResponse(json); break;
            case 508: message = new GlobalThemeCountResponse(json); break;
            case 509: message = new GetPostIdResponse(json); break;
            case 519: message = new UserInfoDetailResponse(json); break;
            case 1000: message = new ResponseWithChannel(json); break;
            default:
                return null;
        }
        message.content = json;
        try {
            message.errorCode = new JSONObject(json).optInt(ERROR_CODE_KEY, 0);
        } catch (JSONException e) {
            EplayLog.logError(e);
        }
        return message;
    }
}
