package com.tornetor.frmobile.sunset

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.tornetor.frmobile.R
import kotlin.jvm.JvmStatic

/**
 * A simple [Fragment] subclass.
 * Use the [SunsetFragment.newInstance] factory method to
 * create an instance of this fragment.
 * Activities that contain this fragment must implement the
 * [SunsetFragment.SunsetCallback] interface
 * to handle interaction events.
 */
class SunsetFragment : Fragment() {

    interface SunsetCallback {
        fun goToApp()
        fun goToWeb()
    }

    private lateinit var sunsetCallback: SunsetCallback
    private var goToApp: Button? = null
    private var goToWeb: Button? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val root = inflater.inflate(R.layout.fragment_sunset, container, false)

        goToApp = root.findViewById<Button>(R.id.goto_app)
        goToWeb = root.findViewById<Button>(R.id.goto_web)

        // sunsetCallback is assigned in onAttach, which runs before onCreateView, so it is set
        // before any click arrives.
        goToApp?.setOnClickListener {
            sunsetCallback.goToApp()
        }

        goToWeb?.setOnClickListener {
            sunsetCallback.goToWeb()
        }

        return root
    }

    /**
     * Does nothing until onCreateView has found the button. False hides it with GONE. True only
     * sets isEnabled and leaves visibility as it was.
     */
    fun enableGoToApp(enabled: Boolean) {
        if (enabled) {
            goToApp?.isEnabled = true
        } else {
            goToApp?.visibility = View.GONE
        }
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // Throws ClassCastException if the host does not implement SunsetCallback.
        sunsetCallback = context as SunsetCallback
    }

    /**
     * Both overloads assign the same callback, so either attach path leaves it set.
     */
    override fun onAttach(activity: Activity?) {
        super.onAttach(activity)
        sunsetCallback = activity as SunsetCallback
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return A new instance of fragment SunsetFragment.
         */
        @JvmStatic
        fun newInstance(): SunsetFragment {
            return SunsetFragment()
        }
    }
}
