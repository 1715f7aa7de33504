/*
 * Stand-in for Huawei's PlayersClient (HMS game services SDK, not served by any registry here; game
 * services are not rebuilt). The current player is the account signed in with the sign-in
 * stand-in; GAMEBEGIN opens a session with a new transactionId, whose extra info can be fetched.
 */
package com.huawei.hms.jos.games;

import android.app.Activity;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PlayersClient {
    /** Status when nobody is signed in, or the session is unknown. */
    public static final int NOT_SIGNED_IN = 7018;
    public static final int UNKNOWN_SESSION = 7006;

    /** transactionId -> {playerId, start time in ms}. */
    private static final Map<String, Object[]> SESSIONS = new HashMap<>();

    private final Activity activity;

    PlayersClient(Activity activity) {
        this.activity = activity;
    }

    public Task<Player> getCurrentPlayer() {
        Task<AuthHuaweiId> signedIn = HuaweiIdAuthManager.getService(activity,
                HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME).silentSignIn();
        if (!signedIn.isSuccessful()) {
            return Task.failure(new ApiException(new Status(NOT_SIGNED_IN, "not signed in", null)));
        }
        String name = signedIn.getResult().getDisplayName();
        return Task.success(new Player(name, "player-" + name, String.valueOf(System.currentTimeMillis())));
    }

    public Task<String> submitPlayerEvent(String playerId, String eventId, String eventType) {
        JSONObject answer = new JSONObject();
        try {
            if ("GAMEBEGIN".equals(eventType)) {
                String transactionId = UUID.randomUUID().toString();
                SESSIONS.put(transactionId, new Object[]{playerId, System.currentTimeMillis()});
                answer.put("transactionId", transactionId);
            } else if (SESSIONS.remove(eventId) == null) {
                return Task.failure(new ApiException(new Status(UNKNOWN_SESSION, "unknown session", null)));
            }
            answer.put("eventType", eventType);
        } catch (JSONException e) {
            return Task.failure(e);
        }
        return Task.success(answer.toString());
    }

    public Task<PlayerExtraInfo> getPlayerExtraInfo(String transactionId) {
        Object[] session = transactionId == null ? null : SESSIONS.get(transactionId);
        if (session == null) {
            return Task.failure(new ApiException(new Status(UNKNOWN_SESSION, "unknown session", null)));
        }
        int minutes = (int) ((System.currentTimeMillis() - (Long) session[1]) / 60000);
        return Task.success(new PlayerExtraInfo((String) session[0], minutes));
    }
}
