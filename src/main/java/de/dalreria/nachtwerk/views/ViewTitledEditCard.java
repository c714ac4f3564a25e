/*
 * A titled input card set up from XML: the title, an input-type code and an editable flag are read
 * from styled attributes during construction. Code 4 swaps the plain EditText for a currency field
 * with its symbol; the other codes set the EditText's input type. Getters expose the inner views,
 * so callers read whichever field is visible.
 */
package de.dalreria.nachtwerk.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.dalreria.nachtwerk.R;

import faranjit.currency.edittext.CurrencyEditText;

import java.util.Locale;

public class ViewTitledEditCard extends ConstraintLayout {

    @BindView(R.id.titled_text_edit_title)
    TextView title;
    @BindView(R.id.titled_text_edit_edit)
    EditText editText;
    @BindView(R.id.titled_text_edit_currency)
    CurrencyEditText currencyValue;
    @BindView(R.id.titled_text_edit_currency_symbol)
    TextView currencySymbol;

    public TextView getTitle() {
        return title;
    }

    public EditText getEditText() {
        return editText;
    }
    public CurrencyEditText getCurrencyEditText() {
        return currencyValue;
    }

    public ViewTitledEditCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);

    }

    public ViewTitledEditCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);

    }

    public ViewTitledEditCard(Context context) {
        super(context);
        initView(context, null, 0);

    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        inflate(getContext(), R.layout.view_titled_edit_card, this);
        ButterKnife.bind(this);

        // With the one-argument constructor, attrs is null and every lookup below falls back to
        // its default.
        TypedArray a = context
                .getTheme()
                .obtainStyledAttributes(
                        attrs,
                        R.styleable.ViewTitledEditCard,
                        0,
                        0);

        try {
            title.setText(a.getString(R.styleable.ViewTitledEditCard_titled_edit_title));

            // Code 0 and any unlisted code leave the layout's own input type. For example, 3 gives
            // text in capitals, 6 a password field, and 4 switches to the currency field.
            switch (a.getInteger(R.styleable.ViewTitledEditCard_titled_edit_input_type, 0)) {
                case 1:
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    break;
                case 2:
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
                case 3:
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                    break;
                case 4:
                    loadCurrency();
                    break;
                case 5:
                    editText.setInputType(InputType.TYPE_CLASS_PHONE);
                    break;
                case 6:
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    break;
            }

            // Defaults to editable. When false, the EditText loses focus, input and background so
            // it reads as plain text. Only editText is touched, so a currency card keeps its
            // currency field editable.
            if (!a.getBoolean(R.styleable.ViewTitledEditCard_titled_edit_editable, true)) {
                editText.setFocusable(false);
                editText.setFocusableInTouchMode(false);
                editText.setEnabled(false);
                editText.setCursorVisible(false);
                editText.setKeyListener(null);
                editText.setBackgroundColor(Color.TRANSPARENT);

            }

        } finally {
            // In finally, so the TypedArray is returned even if a setter above throws.
            a.recycle();
        }
    }

    /**
     * Hides editText for good, so getEditText's field is no longer shown. The currency field gets
     * a fixed US locale, focus and a starting value of "0".
     */
    private void loadCurrency() {
        editText.setVisibility(GONE);
        currencySymbol.setVisibility(VISIBLE);
        currencyValue.setVisibility(VISIBLE);
        currencyValue.setLocale(Locale.US);
        currencyValue.requestFocus();
        currencyValue.setText("0");
    }
}
