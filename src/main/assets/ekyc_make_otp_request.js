// Injected by EKycWebViewClient once the e-KYC page has loaded: asks the page for the OTP by sending its form.
(function () {
	var form = document.forms[0];
	if (form) {
		form.submit();
	}
})();
