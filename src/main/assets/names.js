// Fills the company and app names into a policy page; PrivacyActivity calls setCompany and
// textModify once the page has loaded.
function fill(cls, name) {
    var list = document.getElementsByClassName(cls);
    for (var i = 0; i < list.length; i++) {
        list[i].textContent = name;
    }
}
function setCompany(name) {
    fill('company', name);
}
function textModify(name) {
    fill('app-name', name);
}
