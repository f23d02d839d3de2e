// Shared helpers of the account pages. A request goes through the OupengBrowser bridge:
// passportRequest(id, body), where body is JSON whose "action" is the index of the request
// (0 sign up, 1 sign in, 2 sign out, 3 session, 4 user, 5 password, 7 phone code for a new
// password, 9 password by phone, 11 phone code for linking, 13 phone). The app answers by calling
// __OP__dispatch.syncFunc(id, resultJson); a result with a status_code of 400 or more, or below 0,
// is a failure.
var Account = {
  nextId: 1,
  pending: {},
  request: function(body, done) {
    var id = Account.nextId++;
    Account.pending[id] = done;
    OupengBrowser.passportRequest(id, JSON.stringify(body));
  },
  ok: function(r) { return r && !(r.status_code < 0 || r.status_code >= 400); },
  status: function(text) { document.getElementById("status").textContent = text; },
  open: function(page) { location.href = page; }
};
window.__OP__dispatch = {
  syncFunc: function(id, result) {
    var done = Account.pending[id];
    delete Account.pending[id];
    var r = null;
    try { r = typeof result === "string" ? JSON.parse(result) : result; } catch (e) {}
    if (done) { done(r); }
  }
};
