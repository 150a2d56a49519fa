/*
 * Share card view that inflates its own layout and then, through setData, shows an invitation
 * code, a QR code with a logo in its centre, and optional bottom tips.
 */
package com.talrovex.chaindd.widget

import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.talrovex.chaindd.R
import com.talrovex.chaindd.util.QRCode

import kotlinx.android.synthetic.main.view_share_vip_invitation_code.view.*

import org.jetbrains.anko.dip

class ShareVipInvitationCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    init {
        // Attaching the layout to this view lets the synthetic lookups in setData find its
        // children.
        LayoutInflater.from(context).inflate(R.layout.view_share_vip_invitation_code, this)
    }

    /**
     * 设置相关的邀请码
     * @param code 邀请码
     */
    fun setData(code: String, isShowBottomTips: Boolean) {
        tv_invitation_code.text = code
        // The QR code is 200dp square with a 40dp logo, converted to pixels for the screen
        // density.
        val qRCodeSize = context.dip(200)
        val bitmap = BitmapFactory.decodeResource(resources, R.drawable.news_qrcode_logo)
        // The QR content is a fixed address, so it stays the same whatever code is passed.
        val qrCodeBitmap = QRCode.createQRCodeWithLogo("http://m.newsapp.example/apps?from=singlemessage&isappinstalled=0", qRCodeSize, bitmap, context.dip(40))
        ivQrCode.setImageBitmap(qrCodeBitmap)
        // With false, GONE hides both tips and frees their layout space.
        tv_explain.visibility=if (isShowBottomTips)View.VISIBLE else View.GONE
        tv_tips4.visibility=if (isShowBottomTips)View.VISIBLE else View.GONE
    }

    /**
     * False lets alpha be applied without an offscreen layer.
     */
    override fun hasOverlappingRendering() = false

}
