/*
 * Takes card details and pays for a category through Stripe and the app's payment endpoint. On
 * submit the button is disabled and the keyboard hidden. A Single then turns the card into a
 * Stripe token and posts it as text parts with the category, platform, optional promo code and a
 * development flag. The Single succeeds with the server's message only when the status is "1". On
 * success the message is shown and the screen closes; on any error the message is shown and the
 * button comes back. The price label is filled from the launching intent's extras.
 */
package com.soldelix.screens.Membership;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.soldelix.R;
import com.soldelix.rest.ApiClient;
import com.soldelix.rest.ApiInterface;
import com.soldelix.screens.BaseActivity;
import com.soldelix.util.CM;
import com.soldelix.util.CV;
import com.soldelix.util.FileWriter;
import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Token;
import com.stripe.android.view.CardInputWidget;

import java.io.IOException;
import java.util.HashMap;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StripeActivity extends BaseActivity {


    /**
     * Set in onSubscribe. onStop disposes it, so results that arrive after the screen stops are
     * dropped.
     */
    Disposable disposable;
    /**
     * 0 means US dollars and any other value Singapore dollars. It is read only on the path
     * without a promo.
     */
    int selectedCurrency;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkLanguageInner();

        CM.setScreenAnalytics("Payment", "Payment screen");
        setContentView(R.layout.stripe_add_card);
        // Final, so the Single's block can read the card at the moment submit is tapped.
        final CardInputWidget widget = findViewById(R.id.card_input_widget);

        findViewById(R.id.imageBack).setOnClickListener(v -> finish());


        // The button is disabled first, so repeated taps do not start a second payment while one
        // is running. Only the error path enables it again.
        findViewById(R.id.buttonSubmite).setOnClickListener(v -> {
            ((AppCompatButton) findViewById(R.id.buttonSubmite)).setText(R.string.wait);
            ((AppCompatButton) findViewById(R.id.buttonSubmite)).setEnabled(false);
            hideKeyboard(StripeActivity.this);

            // subscribeOn runs this block on an IO thread, and observeOn delivers results on the
            // main thread, where the toasts and button changes below touch views. The emitter is
            // completed from the Stripe and Retrofit callbacks, so the Single stays pending until
            // one of them reports.
            Single.<String>create(emitter -> {
                // CardInputWidget returns null when the entered card is not complete or valid. The
                // error path then shows R.string.valid_card and restores the button.
                if (widget.getCard() == null) {
                    emitter.onError(new Exception(getString(R.string.valid_card)));
                } else {

                    Stripe stripe = new Stripe(this, getString(R.string.strip_key));
                    stripe.createToken(widget.getCard(),
                            new TokenCallback() {
                                public void onSuccess(Token token) {
                                    // Each value is sent as a text/plain part keyed by its field
                                    // name.
                                    final HashMap<String, RequestBody> map = new HashMap<>();
                                    map.put("source_token", RequestBody.create(MediaType.parse("text/plain"), token.getId()));
                                    // category_id is sent only when the intent carries "catId".
                                    if (getIntent().hasExtra("catId"))
                                        map.put("category_id", RequestBody.create(MediaType.parse("text/plain"), getIntent().getStringExtra("catId")));
                                    map.put("access_platform", RequestBody.create(MediaType.parse("text/plain"), "3"));
                                    // The launching intent must include a "promo" extra, even an
                                    // empty one. An empty value leaves promo_code out of the
                                    // request.
                                    if (!getIntent().getStringExtra("promo").isEmpty())
                                    map.put("promo_code", RequestBody.create(MediaType.parse("text/plain"), getIntent().getStringExtra("promo") + ""));
                                    map.put("development",RequestBody.create(MediaType.parse("text/plain"), "0"));

                                    // The authorization header is CV.BEARER followed by the stored
                                    // token read as a string, with an empty string as the default.
                                    ApiClient.getClient().create(ApiInterface.class).makePayment(CV.BEARER+ CM.getSp(StripeActivity.this, CV.AUTHORIZATION_TOKEN, "").toString(), map).enqueue(new Callback<ResponseBody>() {
                                        @Override
                                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                            if (response != null && response.body() != null) {
                                                try {
                                                    // the body can only be read once
                                                    String body = response.body().string();
                                                    // The raw body is logged before parsing, so a body
                                                    // that is not valid JSON still leaves a record.
                                                    FileWriter.Companion.getInstance().writeToFile("StripeActivity ==> PaymentResponse ==> " + body);
                                                    JSONObject jsonObject = new JSONObject(body);
                                                    // Only status "1", compared ignoring case, counts as
                                                    // success. The server's "message" becomes either the
                                                    // success toast or the error text.
                                                    if (jsonObject.getString("status").equalsIgnoreCase("1")) {
                                                        // Each emit checks isDisposed first, because onStop
                                                        // may have disposed the subscription while the
                                                        // request ran.
                                                        if (!emitter.isDisposed())
                                                            emitter.onSuccess(jsonObject.getString("message"));
                                                    } else {
                                                        if (!emitter.isDisposed())
                                                            emitter.onError(new Exception(jsonObject.getString("message")));
                                                    }

                                                } catch (IOException e) {
                                                    if (!emitter.isDisposed())
                                                        emitter.onError(e);
                                                } catch (JSONException e) {
                                                    if (!emitter.isDisposed())
                                                        emitter.onError(e);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                                            // A network failure shows the card message rather than
                                            // the failure's own message, which is only written to
                                            // the log.
                                            if (!emitter.isDisposed())
                                                emitter.onError(new Exception(getString(R.string.valid_card)));
                                            FileWriter.Companion.getInstance().writeToFile("StripeACtivty ==> Payment onFailure ==> " + t.getMessage());
                                        }
                                    });
                                }

                                // Stripe's token error is passed on unchanged, so its own message
                                // is what the toast shows.
                                public void onError(Exception error) {
                                    if (!emitter.isDisposed())
                                        emitter.onError(error);

                                }
                            });
                }

            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<String>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposable = d;
                }

                @Override
                public void onSuccess(String s) {
                    // "" + s turns a null message into the text "null" instead of passing null to
                    // the toast.
                    Toast.makeText(StripeActivity.this, "" + s, Toast.LENGTH_SHORT).show();
                    StripeActivity.this.finish();
                }

                @Override
                public void onError(Throwable e) {
                    Toast.makeText(StripeActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    // The button is restored only while the activity is not finishing and the
                    // button can still be found.
                    if (!StripeActivity.this.isFinishing()) {
                        if (findViewById(R.id.buttonSubmite) != null) {
                            ((AppCompatButton) findViewById(R.id.buttonSubmite)).setText(R.string.make_payment);
                            ((AppCompatButton) findViewById(R.id.buttonSubmite)).setEnabled(true);
                        }
                    }
                }
            });


        });

        // The promo price is the server's total in USD and is shown alone. Without "isPromo", a
        // missing "price" extra shows 0. For example, price 49 with selectedCurrency 1 appends "
        // S$ 49".
        if (getIntent().hasExtra("isPromo")&&getIntent().getBooleanExtra("isPromo",false)) {
            AppCompatTextView textViewPromo = findViewById(R.id.textViewPromo);
            textViewPromo.setVisibility(View.VISIBLE);
            textViewPromo.setText(getString(R.string.promo_applied)+getIntent().getStringExtra("promo"));
            ((AppCompatTextView) findViewById(R.id.textViewPrice)).setText(((AppCompatTextView) findViewById(R.id.textViewPrice)).getText() + " $ " + getIntent().getStringExtra("promoPrice"));
            // The early return skips the currency branch below, so selectedCurrency keeps its
            // default of 0 on this path.
            return;
        }

        else {
            // A missing extra gives 0, so the label shows US dollars.
            selectedCurrency= getIntent().getIntExtra("selectedCurrency", 0);
        }

        if(selectedCurrency == 0) {
            ((AppCompatTextView) findViewById(R.id.textViewPrice)).setText(((AppCompatTextView) findViewById(R.id.textViewPrice)).getText() + " $ " + getIntent().getIntExtra("price", 0));

        }
        else
        {
            ((AppCompatTextView) findViewById(R.id.textViewPrice)).setText(((AppCompatTextView) findViewById(R.id.textViewPrice)).getText() + " S$ " + getIntent().getIntExtra("price", 0));

        }


    }


    /**
     * Hides the soft keyboard using the window token of whichever view has focus in the given
     * activity.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void provideLog() {

    }


    @Override
    public void onBackPressed() {
        // Back goes through CM.finishActivity instead of the default handling; super.onBackPressed
        // is not called.
        CM.finishActivity(this);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void onStop() {
        // Disposing here makes emitter.isDisposed true, so late Stripe or payment callbacks skip
        // their emits and no toast or finish runs on a stopped screen.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onStop();
    }
}
