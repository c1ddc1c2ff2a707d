/*
 * Building blocks for the auth screens. A screen passes its fields as the content of
 * AuthScreenColumn and keeps each AuthTextField's text in its own state. It drives AuthButton's
 * loading flag and the error text from the view model, as ForgotPasswordScreen does.
 */
package com.talvevo.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talvevo.app.ui.theme.darkPurple
import com.talvevo.app.ui.theme.goldenYellow
import com.talvevo.app.ui.theme.inputBackground
import com.talvevo.app.ui.theme.inputBorder
import com.talvevo.app.ui.theme.onSurfaceLight
import com.talvevo.app.ui.theme.onSurfaceSecondary

// Layout, field, button and error text shared by the login, sign-up and password screens.
@Composable
internal fun AuthScreenColumn(title: String, content: @Composable ColumnScope.() -> Unit) {
    // Scrolling comes after fillMaxSize and before padding, so the whole screen is the viewport,
    // taller content can scroll, and the 24dp padding scrolls with it. spacedBy puts 12dp between
    // the title and each child the content adds.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(darkPurple)
            .verticalScroll(rememberScrollState())
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // The title is drawn above whatever the caller adds, on every auth screen.
        Text(title, color = goldenYellow, fontSize = 28.sp, fontWeight = FontWeight.Bold)
        content()
    }
}

/**
 * keyboardType only picks the on-screen keyboard and does not filter typed or pasted text. A
 * transformation such as PasswordVisualTransformation masks only the display, while value stays
 * plain text.
 */
@Composable
internal fun AuthTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    keyboardType: KeyboardType = KeyboardType.Text,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    trailingIcon: @Composable (() -> Unit)? = null
) {
    // Stateless: the field always shows value, so the caller must write each change back through
    // onValueChange or typing has no visible effect.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        label = { Text(label) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        visualTransformation = visualTransformation,
        trailingIcon = trailingIcon,
        shape = RoundedCornerShape(12.dp),
        modifier = Modifier.fillMaxWidth(),
        colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = onSurfaceLight,
            unfocusedTextColor = onSurfaceLight,
            focusedContainerColor = inputBackground,
            unfocusedContainerColor = inputBackground,
            focusedBorderColor = goldenYellow,
            unfocusedBorderColor = inputBorder,
            focusedLabelColor = goldenYellow,
            unfocusedLabelColor = onSurfaceSecondary,
            cursorColor = goldenYellow
        )
    )
}

// Disabled with a spinner in place of its text while the view model is loading.
@Composable
internal fun AuthButton(text: String, loading: Boolean, onClick: () -> Unit) {
    // Disabling the button while loading stops a second tap from sending the same request again.
    // The fixed 52dp height keeps the size unchanged when the spinner replaces the text.
    Button(
        onClick = onClick,
        enabled = !loading,
        shape = RoundedCornerShape(12.dp),
        modifier = Modifier
            .fillMaxWidth()
            .height(52.dp),
        colors = ButtonDefaults.buttonColors(containerColor = goldenYellow, contentColor = darkPurple)
    ) {
        if (loading) {
            // Only containerColor is overridden, so the disabled button takes the default disabled
            // colours rather than goldenYellow behind the spinner.
            CircularProgressIndicator(color = goldenYellow, strokeWidth = 2.dp, modifier = Modifier.size(22.dp))
        } else {
            Text(text, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        }
    }
}
