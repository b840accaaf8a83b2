/*
 * Checks which exception class each factory on ApiException and HydraException returns and what it
 * carries. The ApiException factories map a parsed response, an HTTP response, an unparsable body
 * and a thrown exception to UnauthorizedException, RequestException, HttpResponseException,
 * WrappedException or a plain ApiException. The HydraException factories are expected to return an
 * existing HydraException unchanged. They wrap other throwables in a LoggedException whose message
 * holds the stack trace, and build an ErrorCodeException from a numeric code.
 */
package com.anchorfree.hydrasdk.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.anchorfree.hydrasdk.api.ApiRequest;
import com.anchorfree.hydrasdk.api.response.BaseResponse;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExceptionFactoriesTest {
    final ApiRequest request = new ApiRequest("user/countries", Map.of());

    /**
     * Parses a JSON body whose result field is the given string and whose error field is fixed
     * text, so each test can see which field an exception keeps.
     */
    static BaseResponse response(String result) {
        return new Gson().fromJson("{\"result\":\"" + result + "\",\"error\":\"the text\"}", BaseResponse.class);
    }

    @Test
    public void apiFactoriesPickTheExceptionForTheAnswer() {
        // Both spellings map to UnauthorizedException, and its result field holds the error text,
        // not the result code.
        for (String unauthorized : new String[]{"UNAUTHORIZED", "NOT_AUTHORIZED"}) {
            ApiException e = ApiException.fromResponse(request, response(unauthorized));
            assertEquals(UnauthorizedException.class, e.getClass());
            assertEquals("the text", ((RequestException) e).result);
        }
        // Any other result code gives a plain RequestException that keeps the code in result and
        // includes the request's text in its message.
        RequestException other = (RequestException) ApiException.fromResponse(request, response("TRAFFIC_EXCEED"));
        assertEquals(RequestException.class, other.getClass());
        assertEquals("TRAFFIC_EXCEED", other.result);
        assertTrue(other.getMessage().contains(request.toString()));

        Response http = new Response.Builder().request(new Request.Builder().url("http://127.0.0.1/").build())
                .protocol(Protocol.HTTP_1_1).code(503).message("Service Unavailable").build();
        // HTTP failures keep the status code in statusCode and the status message in result.
        HttpResponseException httpError = (HttpResponseException) ApiException.fromHttpResponse(request, http);
        assertEquals(503, httpError.statusCode);
        assertEquals("Service Unavailable", httpError.result);

        // An unparsable body is reported with the fixed result PARSE_EXCEPTION.
        assertEquals("PARSE_EXCEPTION", ((RequestException) ApiException.parseFailure(request, "{oops")).result);

        IOException cause = new IOException("down");
        // fromException and wrap both keep the given cause but differ in class: WrappedException
        // versus plain ApiException.
        ApiException wrapped = ApiException.fromException(cause);
        assertEquals(WrappedException.class, wrapped.getClass());
        assertSame(cause, wrapped.getCause());
        ApiException plain = ApiException.wrap(cause);
        assertEquals(ApiException.class, plain.getClass());
        assertSame(cause, plain.getCause());
    }

    @Test
    public void hydraFactoriesWrapOnceAndKeepTheCode() {
        HydraException hydra = HydraException.fromMessage("tunnel");
        // Wrapping a HydraException returns that same instance, so repeated wrapping does not
        // nest.
        assertSame(hydra, HydraException.wrap(hydra));

        IllegalStateException cause = new IllegalStateException("boom");
        HydraException logged = HydraException.wrap(cause);
        assertEquals(LoggedException.class, logged.getClass());
        assertSame(cause, logged.getCause());
        // The message is the cause's stack trace text: it starts with the cause's toString and
        // contains tab-indented frames, and fromThrowable yields the same text.
        assertTrue(logged.getMessage().startsWith("java.lang.IllegalStateException: boom"));
        assertTrue(logged.getMessage().contains("\tat "));
        assertEquals(logged.getMessage(), HydraException.fromThrowable(cause).getMessage());

        // The code and the text are kept separately, in code and in the message.
        ErrorCodeException coded = HydraException.fromCode(191, "vpn");
        assertEquals(191, coded.code);
        assertEquals("vpn", coded.getMessage());
    }
}
