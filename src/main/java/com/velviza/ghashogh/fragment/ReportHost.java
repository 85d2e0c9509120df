/*
 * Callback QuickReportFragment invokes at the end of onCreateView.
 */
package com.velviza.ghashogh.fragment;

public interface ReportHost
{
	void showPlaceholder();
}
