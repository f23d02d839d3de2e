var savedPages = {
  getHTML: function() { return "<html>" + document.documentElement.innerHTML + "</html>"; },
  getResourceList: function() {
    var urls = [];
    var imgs = document.getElementsByTagName("img");
    for (var i = 0; i < imgs.length; i++) { if (imgs[i].src) urls.push(imgs[i].src); }
    var links = document.getElementsByTagName("link");
    for (var j = 0; j < links.length; j++) { if (links[j].rel == "stylesheet" && links[j].href) urls.push(links[j].href); }
    return JSON.stringify(urls);
  }
};
